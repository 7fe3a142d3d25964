/*
 * Shows one status-filtered page of the user's orders, 10 at a time, with pull-to-refresh and
 * load-more, and turns row taps into detail screens, payment or deletion. Every request answers
 * through onSuccess/onError with the method id, which decides how the reply is used. The page
 * counter and the loadingMore/refreshPending flags are shared by refresh, load-more and both
 * callbacks, so a refresh asked for during a load-more waits until that load-more replies. An
 * EventBus subscription also refreshes the list on certain account events.
 */
package com.mivavia.project.sky;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.adapter.OrderAdapter;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.OrderListVo;
import com.mivavia.project.sky.vo.OrderPayVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.WXPayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des： 订单列表
 */
public class OrderFragment extends BaseFragment implements ApiRequestListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Order status filter read from the arguments in initView and sent as "order_status" with
     * every list request.
     */
    private String status;

    private OrderAdapter orderAdapter;
    /**
     * Page number of the most recent list request. It is 1 after a refresh and is compared with 1
     * in processList and onError to pick replace or append handling.
     */
    private int page;
    /**
     * True from a load-more request until its reply (success or error) reaches finishLoadMore.
     */
    private boolean loadingMore;
    /**
     * Records a refresh that arrived while a load-more was in flight, so it runs after that reply
     * instead of resetting page under it.
     */
    private boolean refreshPending;

    /**
     * Stores status in the fragment arguments, where initView reads it back under the same
     * "status" key.
     */
    public static OrderFragment newInstance(String status) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy. The AccountChanged handler below only
        // receives events in between.
        EventBus.getDefault().register(this);
        status = getArguments().getString("status");
        initAdapter();
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountChanged(AccountChanged accountChanged) {
        // Only these four sign codes reload the list. Any other sign is ignored.
        switch (accountChanged.sign) {
            case 9010:
            case 9011:
            case 9012:
            case 9013:
                onRefresh();
                break;
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Deferring keeps page from jumping back to 1 while a later page's reply is still pending.
        // finishLoadMore replays the refresh.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        getList(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 2 loaded, this requests page 3 and marks a load-more in flight.
        loadingMore = true;
        page += 1;
        getList(page);
    }

    /**
     * Runs after every list reply. It clears the in-flight flag and then runs at most one deferred
     * refresh.
     */
    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void onSuccess(String method, Object object, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_OrderList.getId())) {
            BaseListBean<OrderListVo.ListBean> listBean = (BaseListBean<OrderListVo.ListBean>) object;
            processList(listBean);
            finishLoadMore();
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_OrderPay.getId())) {
            OrderPayVo.CommitOrderBean commitOrderBean = (OrderPayVo.CommitOrderBean) object;
            // A pay reply is handed to the WeChat pay helper with the "goods_pay" tag. A delete
            // reply reloads the list from page 1.
            WXPayUtil.getInstance().goPay(_mActivity, commitOrderBean, "goods_pay");
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteOrder.getId())) {
            onRefresh();
        }
        // Runs for every reply, including list replies, which never showed progress.
        hideProgress();
    }

    @Override
    public void onError(String method, int status, String message) {
        showToast(message);
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_OrderList.getId())) {
            mSwipeRefresh.setRefreshing(false);
            // A failed load-more steps page back, so the next request asks for the same page
            // again. Example: page 3 fails, page becomes 2, and the next load-more requests 3
            // again. A failed page-1 request only stops the spinner.
            if (page > 1) {
                page -= 1;
                orderAdapter.loadMoreFail();
            }
            finishLoadMore();
        }
        hideProgress();
    }

    /**
     * 获取订单列表
     */
    private void getList(int page) {
        // Page size 10 must match the size check in processList that decides when load-more ends.
        BasicRequestOperaction.getInstance().orderList(_mActivity, new RequestParams().
                put("order_status", status).
                put("page", page).
                put("page_size", 10).
                putToken().putMemberId().get(), this);
    }

    /**
     * 订单支付
     */
    private void orderPay(int order_id) {
        showProgress();
        BasicRequestOperaction.getInstance().orderPay(_mActivity, new RequestParams().
                putMemberId().putToken().put("order_id", order_id).get(), this);
    }

    /**
     * 删除订单
     */
    private void deleteOrder(int order_id) {
        showProgress();
        BasicRequestOperaction.getInstance().deleteOrder(_mActivity, new RequestParams().
                putMemberId().putToken().put("order_id", order_id).get(), this);
    }

    private void processList(BaseListBean<OrderListVo.ListBean> listBean) {
        // Page 1 replaces the whole list. An empty or null list clears the old rows and shows the
        // empty view instead.
        if (page == 1) {
            if (listBean.getList() != null && listBean.getList().size() > 0) {
                orderAdapter.setNewData(listBean.getList());
            } else {
                orderAdapter.getData().clear();
                orderAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                orderAdapter.notifyDataSetChanged();
            }
            mSwipeRefresh.setRefreshing(false);
            orderAdapter.loadMoreComplete();
        } else {
            try {
                orderAdapter.addData(listBean.getList());
                // A short page means no more data. Example: page 3 returns 4 items, 4 < 10, so
                // load-more ends. Exactly 10 items allows another request.
                if(listBean.getList().size()<10){
                    orderAdapter.loadMoreEnd();
                }else {
                    orderAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                orderAdapter.loadMoreEnd();
            }
        }

    }

    /**
     * @description:初始化定制Adapter
     */
    private void initAdapter() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        orderAdapter = new OrderAdapter();
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(this, mRecyclerView);
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrderListVo.ListBean listBean = orderAdapter.getItem(position);
            // Orders whose status counts as an exit order open the exit detail screen. All others
            // open the normal order detail.
            if (isExitOrder(listBean.status_value)) {
                startActivity(ExitDetailActivity.getIntent(_mActivity, listBean.order_id));
            } else {
                startActivity(OrderDetailActivity.getIntent(_mActivity, listBean.order_id));
            }
        });
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListVo.ListBean listBean = orderAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.fl_expand:
                    // The expand state lives on the row's data object, so it survives redraws
                    // until the list is replaced.
                    listBean.isExpand = !listBean.isExpand;
                    orderAdapter.notifyItemChanged(position);
                    break;
                case R.id.tv_pay:
                    orderPay(listBean.order_id);
                    break;
                case R.id.tv_evaluate:
                    //已完成去评价
                    startActivity(OrderDetailActivity.getIntent(_mActivity, listBean.order_id));
                    break;
                case R.id.tv_delete:
                    confirmDialog(listBean.order_id);
                    break;
                case R.id.tv_look:
                    // Same routing as a tap on the whole row.
                    if (isExitOrder(listBean.status_value)) {
                        startActivity(ExitDetailActivity.getIntent(_mActivity, listBean.order_id));
                    } else {
                        startActivity(OrderDetailActivity.getIntent(_mActivity, listBean.order_id));
                    }
                    break;
            }
        });
    }

    private void confirmDialog(int order_id) {
        // Only the confirm button gets a listener. It sends the delete request and closes the
        // dialog, and the list reload follows in onSuccess.
        new ConfirmDialog(_mActivity).setHelperCallback((dialog, helper) -> {
            helper.setText(R.id.tv_content, "确定是否删除该订单？");
            helper.setOnClickListener((v) -> {
                switch (v.getId()) {
                    case R.id.tv_confirm:
                        deleteOrder(order_id);
                        dialog.dismiss();
                        break;
                }
            }, R.id.tv_confirm);
        }).show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //退款/售后类型订单
    private boolean isExitOrder(int status_value) {
        // Statuses -2 and 4 through 9 return true, and any other value returns false.
        switch (status_value) {
            case -2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;

        }
        return false;
    }
}
