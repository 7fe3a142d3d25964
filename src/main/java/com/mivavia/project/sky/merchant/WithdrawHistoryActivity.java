/*
 * Shows the paged order records that belong to one withdrawal, whose id comes in the launching
 * intent, with pull-to-refresh and load-more. initView reads the id and wires the list, initData
 * starts the first refresh, and getOrderDetailList sends each page request. onSuccess passes the
 * withdrawal-history response to processList, and onError either rolls back a later page or
 * empties the list. page, loadingMore and refreshPending are shared so that a refresh during
 * load-more waits until that page's response comes back.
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
import com.mivavia.project.sky.adapter.WithdrawListAdapter;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.WithdrawHistoryVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;

public class WithdrawHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private WithdrawListAdapter listAdapter;
    private int id;
    private int page;
    private boolean loadingMore;
    private boolean refreshPending;

    /**
     * The withdrawal id goes in as an int extra under "id"; initView reads it with a default of 0.
     */
    public static Intent getIntent(Context context, int id){
        return new Intent(context,WithdrawHistoryActivity.class).putExtra("id",id);
    }
    @Override
    protected int getLayout() {
        return R.layout.common_refresh_title;
    }

    @Override
    protected void initView() {
        setToolBar(R.id.mToolbar, "订单列表");
        id = getIntent().getIntExtra("id", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new WithdrawListAdapter();
        mRecyclerView.setAdapter(listAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
        listAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Tapping fl_expand in a row flips that item's isExpand flag and redraws only that row.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawHistoryVo.ListBean listBean = listAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.fl_expand:
                        listBean.isExpand = !listBean.isExpand;
                        listAdapter.notifyItemChanged(position);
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
        // Held back during load-more so that resetting page cannot make the later page's response
        // replace the list; finishLoadMore runs it afterwards.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        getOrderDetailList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with page at 1, this asks for page 2; onError moves it back to 1 if that fails.
        loadingMore = true;
        page ++;
        getOrderDetailList(page);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Only the withdrawal-history method is handled; responses for other methods are ignored.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_WithdrawHistory.getId())) {
            processList((BaseListBean<WithdrawHistoryVo.ListBean> ) result);
        }
    }

    private void processList(BaseListBean<WithdrawHistoryVo.ListBean> result) {
        // Page 1 replaces the rows, or clears them and shows the no-data view when the list is
        // null or empty, then stops the spinner. Later pages are appended: fewer than 10 items
        // ends load-more, exactly 10 allows another page, and any exception ends it.
        if (page == 1) {
            if (result.getList() != null && result.getList().size() > 0) {
                listAdapter.setNewData(result.getList());
            } else {
                listAdapter.getData().clear();
                listAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                listAdapter.notifyDataSetChanged();
            }
            mSwipeRefresh.setRefreshing(false);
        } else {
            try {
                listAdapter.addData(result.getList());
                if (result.getList().size() < 10) {
                    listAdapter.loadMoreEnd();
                } else {
                    listAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                listAdapter.loadMoreEnd();
            }
            // Only the later-page branch clears the load-more flag here, after the adapter has
            // been updated, and then runs any refresh that was waiting.
            finishLoadMore();
        }
    }

    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // A failed later page marks load-more as failed; any other failure empties the whole list
        // and shows the empty view; the message is not shown.
        if (page > 1) {
            page--;
            listAdapter.loadMoreFail();
            finishLoadMore();
            return;
        }
        listAdapter.getData().clear();
        listAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
        listAdapter.notifyDataSetChanged();
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * this.id is the withdrawal id from the intent; the page parameter hides the field, and
     * page_size 10 matches the test in processList.
     */
    private void getOrderDetailList(int page) {
        BasicRequestOperaction.getInstance().withdrawHistoryList(mContext, new RequestParams().putToken().putMemberId()
                        .put("id", this.id).put("page", page).put("page_size", 10).get(),
                this);
    }


}
