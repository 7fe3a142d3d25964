/*
 * Shows a paged merchant list from the search API inside a fragment, using filter values handed in
 * through the five-argument onRefresh. initData runs onRefresh, which requests page 1; load-more
 * requests the next page, and results come back through onSuccess and onError. Like the business
 * activity, it defers a refresh that arrives during a load-more by way of the loadingMore and
 * refreshPending flags, and it reads coordinates from the shared BaseApplication fields on each
 * request.
 */
package com.mivavia.project.sky;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.BaseApplication;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseSendFragment;
import com.mivavia.project.sky.adapter.BusinessFAdapter;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.SearchGoodsVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class BusinessFragment extends BaseSendFragment implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener {

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    /**
     * Current 1-based page; raised before a load-more and lowered again if that request fails.
     */
    private int page;
    private int procince_id;
    private int city_id;
    private int star;
    /**
     * Distance is sent as given by the caller, not derived from a toggle.
     */
    private int distance;
    private String keyword;
    private boolean loadingMore;
    private boolean refreshPending;


    private BusinessFAdapter fAdapter;


    public BusinessFragment() {
    }


    public static BusinessFragment newInstance() {
        BusinessFragment fragment = new BusinessFragment();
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
        fAdapter = new BusinessFAdapter();
        mRecyclerView.setAdapter(fAdapter);
        fAdapter.setOnLoadMoreListener(this, mRecyclerView);
        fAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Opens the detail screen with the tapped merchant's id.
            SearchGoodsVo.SearchGoodsBean.MerchantinfoBean item = fAdapter.getItem(position);
            startActivity(CareDetailActivity.getIntent(getActivity(), item.id));
        });
        fAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void onRefresh() {
        // Deferred while a load-more is pending; finishLoadMore replays it.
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

    private void getList(int page) {
        // The page parameter shadows the field; the list is searched with the activity as context.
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
        // Refresh and load-more state end for any method; finishLoadMore runs after processList so
        // a deferred refresh can't reset page before this page is handled.
        mNestedRefreshLayout.refreshFinish();
        finishLoadMore();
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        mNestedRefreshLayout.refreshFinish();
        hideProgress();
        // Rollback depends on loadingMore, not on page, so a failed refresh leaves page at 1.
        if (loadingMore) {
            page--;
            fAdapter.loadMoreFail();
        }
        finishLoadMore();
    }

    private void processList(SearchGoodsVo.SearchGoodsBean result) {
        // A null or empty first page clears the list and shows the empty view.
        if (page == 1) {
            if (result.merchantinfo != null && result.merchantinfo.size() > 0) {
                fAdapter.setNewData(result.merchantinfo);
            } else {
                fAdapter.getData().clear();
                fAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                fAdapter.notifyDataSetChanged();
            }
            mNestedRefreshLayout.refreshFinish();
            fAdapter.loadMoreComplete();
        } else {
            try {
                fAdapter.addData(result.merchantinfo);
                // Fewer than 10 merchants ends load-more; a null list throws and is caught below
                // as the end of the data.
                if (result.merchantinfo.size() < 10) {
                    fAdapter.loadMoreEnd();
                } else {
                    fAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                fAdapter.loadMoreEnd();
            }
        }
    }
}
