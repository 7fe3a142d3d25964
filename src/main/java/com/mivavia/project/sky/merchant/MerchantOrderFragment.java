/*
 * Shows a paged list of the merchant's orders, filtered by an order status passed in when the
 * fragment is created, with pull-to-refresh and load-more. initView reads the status and wires the
 * adapter, initData starts the first refresh, and getList sends each page request. onSuccess and
 * onError pick out the responses for the order list by matching its API id. The page counter and
 * the loadingMore and refreshPending flags are shared by these callbacks: a refresh that arrives
 * while a later page is loading is put off until that page's response comes back, then run.
 */
package com.mivavia.project.sky.merchant;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.adapter.MerchantOrderAdapter;
import com.mivavia.project.sky.vo.CompanyOrderListVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;

public class MerchantOrderFragment extends BaseFragment implements ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private MerchantOrderAdapter orderAdapter;
    private String order_status;
    private int page;
    private boolean loadingMore;
    private boolean refreshPending;
    /**
     * Puts the status into the fragment's arguments under "order_status" so it survives the
     * fragment being recreated; initView reads it back with the same key.
     */
    public static MerchantOrderFragment newInstance(String order_status) {
        MerchantOrderFragment orderFragment = new MerchantOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_status", order_status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    protected void initView() {
        // Expects the fragment to come from newInstance; with no arguments set, getArguments()
        // returns null and this line throws.
        order_status = getArguments().getString("order_status");
        initAdapter();
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh is held back while a load-more request is out. Resetting page to 1 now would
        // make that later page's response look like page 1 in processList and replace the whole
        // list. finishLoadMore runs the held refresh afterwards.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        // Setting page to 1 is what makes processList replace the rows instead of appending to
        // them.
        page = 1;
        getList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after the first page loads, page is 1; this makes it 2 and requests page 2. If
        // that request fails, onError puts page back to 1.
        loadingMore = true;
        page ++;
        getList(page);
    }

    /**
     * Called after each order-list response, success or error, to clear the load-more flag and
     * then run any refresh that was held back meanwhile.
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
        // Responses from all requests arrive here keyed by method id; only the order list is
        // handled, while hideProgress runs for any method.
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyOrderList.getId())){
            // Unchecked cast that relies on the request layer delivering a BaseListBean of order
            // items for this method id.
            processList((BaseListBean<CompanyOrderListVo.ListBean>)result);
            finishLoadMore();
        }
        hideProgress();

    }

    private void processList(BaseListBean<CompanyOrderListVo.ListBean> list) {
        // For page 1 a non-empty list replaces the rows; a null or empty list clears them and
        // shows the no-data empty view. Either way the spinner stops and the load-more footer is
        // reset.
        if(page == 1){
            if(list.getList() != null && list.getList().size() > 0){
                orderAdapter.setNewData(list.getList());
            }else{
                orderAdapter.getData().clear();
                orderAdapter.setEmptyView(getEmptyView(mRecyclerView,"暂无数据"));
                orderAdapter.notifyDataSetChanged();
            }
            mSwipeRefresh.setRefreshing(false);
            orderAdapter.loadMoreComplete();
        }else{
            // Later pages are appended. Fewer than 10 items, the page_size getList sends, means
            // nothing more is left: 4 items give loadMoreEnd, exactly 10 give loadMoreComplete so
            // another page can be asked for. Any exception here, such as from a null list, also
            // ends load-more.
            try{
                orderAdapter.addData(list.getList());
                if(list.getList().size() < 10){
                    orderAdapter.loadMoreEnd();
                }else {
                    orderAdapter.loadMoreComplete();
                }
            }catch (Exception e){
                orderAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyOrderList.getId())){
            // A failed first page only stops the spinner and keeps the rows shown. A failed later
            // page moves page back so the next load-more asks for the same page again, and marks
            // the footer as failed.
            if(page == 1){
                mSwipeRefresh.setRefreshing(false);
            }else{
                page --;
                orderAdapter.loadMoreFail();
            }
            finishLoadMore();
        }
        // The message is shown as a toast for a failure of any method, not just the order list.
        showToast(message);
        hideProgress();
    }

    /**
     * The parameter hides the page field, so the request uses the number passed in. page_size 10
     * must agree with the size test in processList.
     */
    private void getList(int page){
        BasicRequestOperaction.getInstance().companyOrderList(_mActivity, new RequestParams()
                .putToken()
                .putMemberId()
                .putMerchantId()
                .putWithoutEmpty("order_status", order_status)
                .put("page", page)
                .put("page_size", 10)
                .get(), this);
    }

    private void initAdapter() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        orderAdapter = new MerchantOrderAdapter();
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Tapping a row opens that order's detail screen, passing order_id turned into a string.
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyOrderListVo.ListBean listBean = orderAdapter.getItem(position);
                startActivity(MerchantOrderDetailActivity.getIntent(_mActivity, listBean.order_id+""));

            }
        });
        // Tapping fl_expand in a row flips that item's isExpand flag and redraws only that row.
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyOrderListVo.ListBean listBean = orderAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.fl_expand:
                        listBean.isExpand = !listBean.isExpand;
                        orderAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }
}
