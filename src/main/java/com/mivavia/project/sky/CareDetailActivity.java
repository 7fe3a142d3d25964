/*
 * Shows one merchant's header and its paged goods list, with swipe refresh, load more, a sort
 * toggle and a category filter popup. Pages hold 10 items: page 1 fills the merchant header and
 * replaces the list, and later pages are appended until a short page ends loading. The loadingMore
 * and refreshPending flags serialize the two loaders, so a refresh asked for during load more runs
 * only after that load returns. Sort and category choices feed the request parameters and restart
 * from page 1.
 */
package com.mivavia.project.sky;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.adapter.CareDetailAdapter;
import com.mivavia.project.sky.vo.GoodsListVo;
import com.mivavia.project.sky.vo.KindBean;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.widget.DrawableTextView;

import me.winds.widget.component.StarBar;

/**
 * 商家详情页
 */

public class CareDetailActivity extends BaseActivity implements ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    //商家相关
    @BindView(R.id.mStarBar)
    StarBar mStarBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.dtv_address)
    DrawableTextView dtvAddress;
    @BindView(R.id.dtv_tel)
    DrawableTextView dtvTel;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;


    /**
     * Created on the first category response and reused, so the callback is set up only once.
     */
    private ClassifyPopupWindow classifyPopupWindow;

    /**
     * Read from the intent extra; 0 when the extra is missing.
     */
    private int mer_id;

    private CareDetailAdapter detailAdapter;

    /**
     * Page of the latest goods request; it is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int page;
    private boolean loadingMore;
    /**
     * Set when a refresh arrives while load more is running; finishLoadMore clears it and replays
     * the refresh.
     */
    private boolean refreshPending;
    /**
     * Category filter sent with every goods request; it starts at 0 and is replaced by the id the
     * popup reports, where -1 comes from the all-categories entry.
     */
    private int cate_id;


    public static Intent getIntent(Context context, int mer_id) {
        return new Intent(context, CareDetailActivity.class).putExtra("mer_id", mer_id);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_care_detail;
    }

    @Override
    protected void initView() {
        mer_id = getIntent().getIntExtra("mer_id", 0);
        initAdapter();
        // The sort bar starts selected, so the first request sends star 2 and later toggles switch
        // between 2 and 1.
        llSort.setSelected(true);
    }

    //处理商家信息
    private void handleShopMsg(GoodsListVo.DataBean.MerchantInfoBean merchant_info) {
        // The open flag is handed to the adapter before the rows of this page are set.
        detailAdapter.setIs_open(merchant_info.is_open);

        // The star bar is display only and shows the merchant rating as whole stars.
        mStarBar.setChangeable(false);
        mStarBar.setIntegerMark(true);
        mStarBar.setStarMark(merchant_info.star);

        tvName.setText(merchant_info.merchant_name);
        dtvAddress.setText(merchant_info.full_address);
        dtvTel.setText(merchant_info.m_phone);

    }


    @Override
    protected void initData() {
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // A refresh during load more would race with it over page, so it is deferred instead of
        // sent.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        // page is reset before the request so processList treats the response as a first page.
        page = 1;
        getGoodsList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        // Pre-increments, so after page 1 the request asks for page 2 and page already holds 2
        // when the response is handled.
        getGoodsList(++page);

    }

    private void finishLoadMore() {
        // Called after every goods list response, success or failure, so a deferred refresh always
        // runs once loading ends.
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Goods list requests show no progress dialog, so only the category branch hides it.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GoodsList.getId())) {
            processList((GoodsListVo.DataBean) result);
            finishLoadMore();
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_CategoryList.getId())) {
            // The category response arrives as a raw BaseListBean and is passed on as a list of
            // KindBean.
            showClassifyDialog(llClassify, (BaseListBean) result);
            hideProgress();
        }

    }

    @Override
    public void onError(String method, int statusCode, String message) {
        showToast(message);
        hideProgress();
        // On failure the spinner stops; for a later page the page is rolled back so the next load
        // more retries it, for example a failed page 3 sets page to 2 and the retry asks for 3
        // again.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GoodsList.getId())) {
            mSwipeRefresh.setRefreshing(false);
            if (page > 1) {
                page--;
                detailAdapter.loadMoreFail();
            }
            finishLoadMore();
        }
    }

    private void getGoodsList(int page) {
        // cate_id and star go through putWithoutEmpty; star is 2 while the sort bar is selected
        // and 1 otherwise, and page_size 10 matches the short-page check in processList.
        BasicRequestOperaction.getInstance().goodsList(mContext,
                                                       new RequestParams().putWithoutEmpty("cate_id",
                                                                                           cate_id)
                                                                          .putWithoutEmpty("star",
                                                                                           llSort.isSelected() ? 2 : 1)
                                                                          .put("mer_id",
                                                                               mer_id)
                                                                          .put("page",
                                                                               page)
                                                                          .put("page_size",
                                                                               10)
                                                                          .get(),
                                                       this);
    }

    private void getCategoryList() {
        // Progress is hidden either in the category branch of onSuccess or in onError.
        showProgress();
        BasicRequestOperaction.getInstance().categoryList(mContext,
                                                          this);

    }

    /**
     * 分页处理
     *
     * @param dataBean
     */
    private void processList(GoodsListVo.DataBean dataBean) {

        // A first page also refreshes the merchant header and replaces the list, so a sort or
        // category change never mixes with old rows.
        if (page == 1) {
            if (dataBean.merchant_info != null) {
                handleShopMsg(dataBean.merchant_info);
            }

            if (dataBean.list != null && dataBean.list.size() > 0) {
                detailAdapter.setNewData(dataBean.list);
            } else {
                // An empty first page clears the rows and shows an empty view with a no-data
                // message.
                detailAdapter.getData().clear();
                detailAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                detailAdapter.notifyDataSetChanged();
            }
            mSwipeRefresh.setRefreshing(false);
        } else {
            try {
                detailAdapter.addData(dataBean.list);
                // A page with fewer than 10 items ends load more, for example 7 items; a full page
                // of 10 allows another request.
                if (dataBean.list.size() < 10) {
                    detailAdapter.loadMoreEnd();
                } else {
                    detailAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                // A null list throws from addData or size, and that case is also treated as the
                // end of the data.
                detailAdapter.loadMoreEnd();
            }
        }
    }


    @OnClick({R.id.ll_sort,
            R.id.iv_finish,
            R.id.ll_classify})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sort:
                // Toggles the sort direction, swaps the arrow icon, then reloads from page 1 so
                // the new star value is sent.
                llSort.setSelected(!llSort.isSelected());
                ivSort.setBackgroundResource(llSort.isSelected() ? R.drawable.ic_sort_up : R.drawable.ic_sort_down);
                onRefresh();
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_classify:
                // Categories are fetched again on each tap; the popup opens only when the response
                // arrives.
                getCategoryList();
                break;
        }

    }

    private void showClassifyDialog(View view, BaseListBean<KindBean> result) {
        if (classifyPopupWindow == null) {
            classifyPopupWindow = new ClassifyPopupWindow(mContext);
            classifyPopupWindow.setClassifyCallback(new ClassifyPopupWindow.ClassifyCallback() {
                @Override
                public void onResult(int id,
                                     String txt) {
                    boolean isAll = id == -1;
                    // The classify bar is marked selected for any real category and cleared for
                    // the all entry, whose id is -1.
                    llClassify.setSelected(!isAll);
                    tvClassify.setText(txt);
                    cate_id = id;

                    onRefresh();

                }
            });
        }

        // show toggles: if the popup is already visible this tap dismisses it instead.
        classifyPopupWindow.show(view,
                                 result.getList());
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        detailAdapter = new CareDetailAdapter();
        mRecyclerView.setAdapter(detailAdapter);

        mSwipeRefresh.setOnRefreshListener(this);
        // Load more is bound to this RecyclerView and calls onLoadMoreRequested when the list is
        // scrolled to its end.
        detailAdapter.setOnLoadMoreListener(this,
                                            mRecyclerView);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,
                                    View view,
                                    int position) {
                // Tapping a goods row opens its detail screen by the row's id.
                GoodsListVo.DataBean.ListBean item = detailAdapter.getItem(position);
                startActivity(GoodsDetailActivity.getIntent(mContext,
                                                            item.id));
            }
        });
    }


}
