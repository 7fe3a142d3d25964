/*
 * Shows withdrawable merchant orders page by page, filtered by the cash_status passed to
 * newInstance, lets the user tick orders, and requests a withdrawal for the ticked ones. Pages of
 * 10 come from withdrawOrderList. The page-1 response also brings cash_rate and cash_rate_str,
 * which refreshPrice combines with the ticked total to fill the fee and expected-amount labels.
 * page, loadingMore and refreshPending are shared by the refresh and load-more paths, so a refresh
 * that arrives during a load-more waits for that load-more's response. initView must run before
 * initData because onRefresh and every callback use the adapter.
 */
package com.mivavia.project.sky.merchant;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.adapter.CanWithdrawAdapter;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.WithdrawOrderListVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.DoubleUtil;
import com.mivavia.project.util.StringUtils;

public class CanWithdrawFragment extends BaseFragment implements ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    private CanWithdrawAdapter withdrawAdapter;
    private int status;
    /**
     * Holds the last requested page: it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int page;
    private boolean loadingMore;
    /**
     * Set when a refresh arrives during a load-more; finishLoadMore replays the refresh.
     */
    private boolean refreshPending;

    /**
     * Stays empty until the first page arrives, so the initial fee label carries no rate text.
     */
    private String cash_rate_str = "";
    private double cash_rate;

    public static CanWithdrawFragment newInstance(int status) {

        CanWithdrawFragment orderFragment = new CanWithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_can_withdraw;
    }

    @Override
    protected void initView() {
        status = getArguments().getInt("status");
        initAdapter();
        // Shows a zero fee and a zero amount before any order or rate has loaded.
        refreshPrice(true);
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting page while a later page is in flight would make that page's response be
        // handled as page 1, so the refresh is deferred instead.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        getOrderList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        // Pre-increment: from page 1 this requests page 2.
        getOrderList(++page);
    }

    /**
     * Called after every list response, success or error, to clear the load-more flag and run any
     * deferred refresh.
     */
    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_WithdrawOrderList.getId())) {

            processList((WithdrawOrderListVo.DataBean) result);
            finishLoadMore();
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_RequestWithdraw.getId())) {

            // After a withdrawal request the sent orders leave the selection and the list reloads from page 1 to
            // match the server.
            withdrawAdapter.clearSelection();
            onRefresh();
        }
        // Hides the progress that requestWithdraw shows; it also runs for list responses.
        hideProgress();
    }

    private void processList(WithdrawOrderListVo.DataBean result) {
        if (page == 1) {

            if (result.order_list != null && result.order_list.size() > 0) {
                withdrawAdapter.setNewData(result.order_list);
            } else {
                withdrawAdapter.getData().clear();
                withdrawAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                withdrawAdapter.notifyDataSetChanged();
            }
            withdrawAdapter.loadMoreComplete();
            mSwipeRefresh.setRefreshing(false);
            // The rate arrives only with page 1, and the labels are recomputed because the rate
            // may have changed for the current selection.
            cash_rate = result.cash_rate;
            cash_rate_str = result.cash_rate_str;
            refreshPrice(false);

        } else {
            try {
                withdrawAdapter.addData(result.order_list);
                // A page with fewer than the requested 10 rows is the last one: 7 rows ends
                // paging, while exactly 10 allows another request.
                if (result.order_list.size() < 10) {
                    withdrawAdapter.loadMoreEnd();
                } else {
                    withdrawAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                withdrawAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // The list state changes only for list failures; a failed withdrawal just shows a toast
        // and hides the progress.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_WithdrawOrderList.getId())) {
            if (page == 1) {
                withdrawAdapter.getData().clear();
                withdrawAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                withdrawAdapter.notifyDataSetChanged();
                withdrawAdapter.loadMoreComplete();
            } else {
                // Rolls page back so the retry asks for the same page: a failed page 3 leaves page
                // at 2, and the next load-more requests 3 again.
                page--;
                withdrawAdapter.loadMoreFail();
            }
            mSwipeRefresh.setRefreshing(false);
            finishLoadMore();
        }
        showToast(message);
        hideProgress();
    }

    private void initAdapter() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        withdrawAdapter = new CanWithdrawAdapter();
        mRecyclerView.setAdapter(withdrawAdapter);
        withdrawAdapter.setOnLoadMoreListener(this, mRecyclerView);
        withdrawAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawOrderListVo.DataBean.OrderListBean item = withdrawAdapter.getItem(position);
                startActivity(MerchantOrderDetailActivity.getIntent(_mActivity, item.order_id + ""));
            }
        });

        withdrawAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawOrderListVo.DataBean.OrderListBean item = withdrawAdapter.getItem(position);
                switch (view.getId()) {

                    case R.id.fl_expand:
                        item.isExpand = !item.isExpand;
                        withdrawAdapter.notifyItemChanged(position);
                        break;
                    // A selection change alters the ticked total, so the fee labels are recomputed
                    // at once.
                    case R.id.iv_select:
                        withdrawAdapter.toggleSelection(item);
                        refreshPrice(false);
                        break;
                }
            }
        });
    }


    private void getOrderList(int page) {
        // page_size 10 must match the size check in processList that detects the last page.
        BasicRequestOperaction.getInstance().withdrawOrderList(_mActivity, new RequestParams()
                .putMemberId().putToken().putMerchantId().put("cash_status", status).put("page_size", 10)
                .put("page", page).get(), this);
    }

    @OnClick(R.id.btn_withdraw)
    public void onClick() {
        if (withdrawAdapter.getSelectedCount() <= 0) {
            showToast("请选择提现的订单");
        } else {
            requestWithdraw(withdrawAdapter.getIds());
        }
    }

    private void requestWithdraw(String oids) {
        showProgress();
        BasicRequestOperaction.getInstance().requestWithdraw(_mActivity, new RequestParams().put("oids", oids)
                .putToken().putMemberId().putMerchantId().get(), this);
    }

    private void refreshPrice(boolean isInit) {
        if (isInit) {
            tvFee.setText("手续费(" + cash_rate_str + "%)：0");
            tvAccount.setText("预计到账：￥0");
        } else {
            double totalPrice = withdrawAdapter.getSelectPrice();
            // The fee is DoubleUtil.mul of the ticked total and cash_rate, passed through
            // DoubleUtil.round with 2, and the expected amount is the total minus that fee. For
            // example, a total of 200 with cash_rate 0.006 gives a fee of 1.20 and an amount of
            // 198.80. cash_rate_str is shown only as label text.
            double fee = DoubleUtil.round(DoubleUtil.mul(totalPrice, cash_rate), 2);
            double account = totalPrice - fee;

            tvFee.setText(String.format("%1$s%2$s%3$s%4$.2f", "手续费(", cash_rate_str, "%)：", fee));
            tvAccount.setText(String.format("%1$s%2$.2f", "预计到账：￥", account));
        }
    }
}
