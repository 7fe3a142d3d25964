/*
 * Lists products from the search API in a pull-to-refresh RecyclerView with paged load-more. The
 * five-argument onRefresh stores the filters, and getList sends them with the current page.
 * Replies come back through onSuccess or onError, and finishLoadMore then clears the loading flag
 * and runs any refresh that was held back while a page was loading.
 */
package com.mivavia.project.sky.vo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.BaseApplication;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseSendFragment;
import com.mivavia.project.sky.GoodsDetailActivity;
import com.mivavia.project.sky.adapter.SearchGoodsAdapter;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * 搜索商品
 */
public class SearchGoodsFragment extends BaseSendFragment implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener {

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SearchGoodsAdapter goodsAdapter;
    /**
     * Number of the page last requested, starting at 1. After a failed load-more, onError steps it
     * back so the next attempt asks for the same page.
     */
    private int page;
    private boolean loadingMore;
    /**
     * Set when a refresh arrives during a load-more. finishLoadMore then runs the refresh once
     * that request has ended.
     */
    private boolean refreshPending;
    private int procince_id;
    private int city_id;
    private int star;
    private int distance;
    private String keyword;

    public static SearchGoodsFragment newInstance() {
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    private void initAdapter() {
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new SearchGoodsAdapter();
        mRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchGoodsVo.SearchGoodsBean.ProductBean item = goodsAdapter.getItem(position);
            startActivity(GoodsDetailActivity.getIntent(_mActivity, item.id));
        });

        goodsAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onRefresh() {
        // Deferring keeps page from being reset to 1 before the load-more reply arrives. Otherwise
        // processList would treat that reply as a first page and replace the list.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        getList(1);
    }

    @Override
    public void onRefresh(int procince_id, int city_id, int star, int distance, String keyword) {
        this.procince_id = procince_id;
        this.city_id = city_id;
        this.star = star;
        this.distance = distance;
        this.keyword = keyword;

        // No request is sent here; the stored filters are read by the next getList call.
        mNestedRefreshLayout.froceRefreshToState(true);
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        getList(++page);
    }

    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    /**
     * Filters left at 0 or a null keyword are dropped by putWithoutEmpty, while page and page_size
     * are always sent.
     */
    private void getList(int page) {
        BasicRequestOperaction.getInstance().searchGoods(_mActivity, new RequestParams()
                .putWithoutEmpty("procince_id", procince_id)
                .putWithoutEmpty("city_id", city_id)
                .putWithoutEmpty("lat", BaseApplication.latitude)
                .putWithoutEmpty("lng", BaseApplication.longitude)
                .putWithoutEmpty("distance", distance)
                .putWithoutEmpty("star", star)
                .putWithoutEmpty("keyword", keyword)
                .put("page", page)
                .put("page_size", 10)
                .get(), this);
    }


    @Override
    public void onSuccess(String method, Object result, String message) {

        if (StringUtils.isEquals(method, ApiInterfaceTool.API_SearchGoods.getId())) {
            processList((SearchGoodsVo.SearchGoodsBean) result);
        }
        // Runs for every reply, even one for another method, so the spinner and loading flag are
        // always reset.
        mNestedRefreshLayout.refreshFinish();
        finishLoadMore();
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        mNestedRefreshLayout.refreshFinish();
        hideProgress();
        // Only a later page is rolled back. For example, a failure on page 3 sets page to 2, so
        // the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
            goodsAdapter.loadMoreFail();
        }
        finishLoadMore();
    }


    private void processList(SearchGoodsVo.SearchGoodsBean base) {
        // Reads the field, not getList's argument.
        if (page == 1) {
            if (base.product == null || base.product.size() <= 0) {
                goodsAdapter.getData().clear();
                goodsAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsAdapter.setNewData(base.product);
            }
            mNestedRefreshLayout.refreshFinish();
            goodsAdapter.loadMoreComplete();
        } else {
            try {
                goodsAdapter.addData(base.product);
                // A page shorter than page_size 10 is treated as the last one. An exception, such
                // as a null product list, also ends loading.
                if (base.product.size() < 10) {
                    goodsAdapter.loadMoreEnd();
                } else {
                    goodsAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                goodsAdapter.loadMoreEnd();
            }
        }
    }

}
