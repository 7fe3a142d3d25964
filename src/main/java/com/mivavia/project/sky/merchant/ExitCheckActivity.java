/*
 * Lists refund orders awaiting approval, 10 per page, with pull-to-refresh and load-more. Tapping
 * a row opens its ExitCheckDetailActivity, and tapping fl_expand flips that row's isExpand. page,
 * loadingMore and refreshPending hold back a refresh that arrives during a load-more until
 * finishLoadMore runs after that load-more's response. onError does not check the method, so every
 * failure is handled as a list failure.
 */
package com.mivavia.project.sky.merchant;

import android.content.Context;
import android.content.Intent;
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
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.adapter.ExitCheckAdapter;
import com.mivavia.project.sky.vo.RefundOrderListVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;

public class ExitCheckActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private ExitCheckAdapter checkAdapter;
    /**
     * Holds the last requested page; it is raised before a load-more and lowered again if that
     * request fails.
     */
    private int page;
    private boolean loadingMore;
    /**
     * Records a refresh that an in-flight load-more has deferred.
     */
    private boolean refreshPending;

    public static Intent getIntent(Context pageContext) {
        return new Intent(pageContext, ExitCheckActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.common_refresh_title;
    }

    @Override
    protected void initView() {

        setToolBar(R.id.mToolbar, "退款审批");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        checkAdapter = new ExitCheckAdapter();
        mRecyclerView.setAdapter(checkAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
        checkAdapter.setOnLoadMoreListener(this, mRecyclerView);
        checkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RefundOrderListVo.ListBean item = checkAdapter.getItem(position);
                startActivity(ExitCheckDetailActivity.getIntent(mContext, item.order_id));
            }
        });

        checkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RefundOrderListVo.ListBean item = checkAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.fl_expand:
                        item.isExpand = !item.isExpand;
                        // Only the touched row is rebound, so its product list re-renders expanded
                        // or collapsed.
                        checkAdapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting page now would let the in-flight later page be processed as page 1 and replace
        // the list, so the refresh waits.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        getList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        // Pre-increment sends the next page, for example 2 after page 1.
        getList(++page);
    }

    /**
     * Runs after each list response, success or error, so a deferred refresh always gets replayed.
     */
    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    private void getList(int page) {
        BasicRequestOperaction.getInstance()
                .refundOrderList(mContext, new RequestParams()
                        .put("page_size", 10)
                        .put("page", page)
                        .putToken().putMemberId().get(), this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RefundOrderList.getId())) {

            // Unchecked cast: the response for this method is taken to be a BaseListBean of
            // ListBean.
            processList((BaseListBean<RefundOrderListVo.ListBean>) result);
            finishLoadMore();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        showToast(message);
        // A failed first page only stops the spinner and keeps whatever rows were shown. A failed
        // later page rolls page back, for example from 3 to 2, so the retried load-more asks for 3
        // again.
        if (page == 1) {
            mSwipeRefresh.setRefreshing(false);
        } else {
            page--;
            checkAdapter.loadMoreFail();
        }
        finishLoadMore();
    }

    private void processList(BaseListBean<RefundOrderListVo.ListBean> list) {
        if (page == 1) {

            if (list.getList() != null && list.getList().size() > 0) {
                checkAdapter.setNewData(list.getList());
            } else {
                checkAdapter.getData().clear();
                checkAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                checkAdapter.notifyDataSetChanged();
            }
            mSwipeRefresh.setRefreshing(false);
        } else {
            try {
                checkAdapter.addData(list.getList());
                // A page with fewer than the 10 requested rows is the last one; a full page lets
                // load-more fire again.
                if (list.getList().size() < 10) {
                    checkAdapter.loadMoreEnd();
                } else {
                    checkAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                checkAdapter.loadMoreEnd();
            }
        }

    }
}
