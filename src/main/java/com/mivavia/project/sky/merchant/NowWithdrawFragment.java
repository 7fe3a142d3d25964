/*
 * Shows a paged list of the merchant's withdrawal records, filtered by an integer status given
 * when the fragment is created, with pull-to-refresh and load-more. initView reads the status,
 * wires the list and opens a record's history screen on tap. getOrderList sends each page request,
 * and onSuccess and onError handle the withdrawal list's responses by method id. page, loadingMore
 * and refreshPending work as a set: a refresh that comes during a load-more waits until that
 * page's response arrives.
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
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.adapter.NowWithdrawAdapter;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.WithdrawOrderListVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;

public class NowWithdrawFragment extends BaseFragment implements ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private int page;
    private boolean loadingMore;
    private boolean refreshPending;
    private NowWithdrawAdapter withdrawAdapter;
    private int status;

    /**
     * Puts the status into the arguments under "status"; initView reads it back with getInt.
     */
    public static NowWithdrawFragment newInstance(int status) {
        NowWithdrawFragment orderFragment = new NowWithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_now_withdraw;
    }

    @Override
    protected void initView() {
        // The status comes from the arguments, then the refresh listener, layout manager, adapter
        // and load-more listener are set up in that order.
        status = getArguments().getInt("status");
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        withdrawAdapter = new NowWithdrawAdapter();
        mRecyclerView.setAdapter(withdrawAdapter);
        withdrawAdapter.setOnLoadMoreListener(this, mRecyclerView);
        withdrawAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                WithdrawOrderListVo.DataBean.CashOutListBean item = withdrawAdapter.getItem(position);
                // Opens the withdrawal history screen for the tapped record, passing its int id.
                startActivity(WithdrawHistoryActivity.getIntent(_mActivity, item.id));

            }
        });
    }


    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Held back during load-more so that resetting page to 1 cannot make the later page's
        // response replace the list; finishLoadMore runs it afterwards.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        getOrderList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with page at 2, this asks for page 3; onError moves it back to 2 if that fails.
        loadingMore = true;
        page++;
        getOrderList(page);
    }

    /**
     * Clears the load-more flag after each withdrawal-list response and runs any refresh that was
     * waiting.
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
        // Only the withdrawal list's response is handled here; unlike onError, nothing is shown
        // for other methods.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_WithdrawOrderList.getId())) {
            processList((WithdrawOrderListVo.DataBean) result);
            finishLoadMore();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Only a failed first page of the withdrawal list clears the list, but the toast is
        // shown for any failing method.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_WithdrawOrderList.getId())) {
            if (page == 1) {
                withdrawAdapter.getData().clear();
                withdrawAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                withdrawAdapter.notifyDataSetChanged();
                mSwipeRefresh.setRefreshing(false);
                withdrawAdapter.loadMoreComplete();
            } else {
                // Example: page 3 fails, page goes back to 2, and the next load-more asks for page
                // 3 again.
                page--;
                withdrawAdapter.loadMoreFail();
            }
            finishLoadMore();
        }
        showToast(message);
    }

    private void processList(WithdrawOrderListVo.DataBean result) {
        // Page 1 reads cash_out_list from the data bean; a non-empty list replaces the rows, while
        // null or empty clears them and shows the no-data view. Then the spinner stops and the
        // footer resets.
        if (page == 1) {
            if (result.cash_out_list != null && result.cash_out_list.size() > 0) {
                withdrawAdapter.setNewData(result.cash_out_list);
            } else {
                withdrawAdapter.getData().clear();
                withdrawAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                withdrawAdapter.notifyDataSetChanged();
            }
            mSwipeRefresh.setRefreshing(false);
            withdrawAdapter.loadMoreComplete();
        } else {
            // Later pages are appended. A batch smaller than the page_size of 10 ends load-more, a
            // full batch of 10 lets another page load, and any exception, such as from a null
            // list, ends it too.
            try {
                withdrawAdapter.addData(result.cash_out_list);
                if (result.cash_out_list.size() < 10) {
                    withdrawAdapter.loadMoreEnd();
                } else {
                    withdrawAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                withdrawAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Sends the status as cash_status, with page_size 10 to match the test in processList; the
     * parameter page hides the field.
     */
    private void getOrderList(int page) {
        BasicRequestOperaction.getInstance().withdrawOrderList(_mActivity, new RequestParams().putMemberId().putToken()
                .putMerchantId().put("cash_status", status).put("page_size", 10).put("page", page).get(), this);
    }
}
