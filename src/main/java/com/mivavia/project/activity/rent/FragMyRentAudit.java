/*
 * Fragment listing the current user's rent entries fetched with status 3, ten per page, with
 * pull-to-refresh and load-more. loadData reads the stored user model on each call and sends the
 * current page. onSuccess clears the list on page 1 and appends otherwise, and a page shorter than
 * ten marks the end. loadingMore and refreshPending keep the two gestures from overlapping: a
 * refresh, or an event with flag 507, that arrives during a load-more waits until finishLoadMore
 * runs after that response. EventBus registration happens in onStart and is removed in onDestroy.
 */
package com.mivavia.project.activity.rent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.RentInfoAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.RentInfoBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragMyRentAudit extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;

    private RentInfoAdapter adapter;

    private List<RentInfoBean> myRentList = new ArrayList<>();
    private int page = 1;
    /**
     * True from onLoadMoreRequested until the next list response reaches finishLoadMore.
     */
    private boolean loadingMore;
    /**
     * Set when a reload is asked for while loadingMore is true; finishLoadMore consumes it once.
     */
    private boolean refreshPending;
    private UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once, and EventBus throws if the same subscriber registers
        // twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RentInfoAdapter(myRentList, 3);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);

        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress();
        loadData();
    }


    private void loadData() {
        // The model is re-read on every request, so a model replaced elsewhere is used from the
        // next page on.
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("status", 3);
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myRentList(getActivity(), params, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntentUtils.entoRentDetail(getActivity(), myRentList.get(position).getRent_id(), 3);
    }

    @Override
    public void onLoadMoreRequested() {
        // page advances before the request. onError moves it back if the request fails.
        loadingMore = true;
        page++;
        loadData();
    }

    /**
     * Runs after every list response, success or error. Because loadingMore is already false when
     * onRefresh is called here, the deferred reload is sent instead of being deferred again.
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
        hideProgress();
        // The spinner is stopped for any response, including one for a different method.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyRentList.getId())) {
            // This runs before the loadMoreEnd call below, so a short page still ends in the end
            // state.
            adapter.loadMoreComplete();
            BaseListBean<RentInfoBean> bean = (BaseListBean<RentInfoBean>) result;
            // For example, after a refresh sets page to 1, old rows are cleared and replaced; a
            // load-more to page 3 appends to pages 1 and 2.
            if (page == 1) {
                myRentList.clear();
            }
            if (bean.getList().size() > 0) {
                myRentList.addAll(bean.getList());
            }
            // A page of 7 items ends loading. A final page of exactly 10 allows one more request,
            // which returns 0 items and then ends it.
            if (bean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }

            if (myRentList.size() == 0) {
                // A fresh empty view is inflated each time the list comes back empty.
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
                TextView textView = emptyView.findViewById(R.id.tv_content_empty_view);
                textView.setText("暂无数据");
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            finishLoadMore();
        }
    }


    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyRentList.getId())) {
            adapter.loadMoreComplete();
            // Never goes below 1. For example, a load-more from page 2 to 3 that fails returns
            // page to 2, while a failed first load stays on 1.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(), message);
            finishLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh is deferred until the load-more response comes back. That response stops the
        // spinner, and the deferred reload then runs without it.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRelease(MessageEven msg) {
        // Only events with flag 507 are handled; all others are ignored.
        if (msg.getFlag() == 507) {
            // When already initialised, page 1 is reloaded with the same deferral as onRefresh.
            // Otherwise the views and the first load are set up here.
            if (isInited) {
                if (loadingMore) {
                    refreshPending = true;
                    return;
                }
                page = 1;
                loadData();
            } else {
                initView();
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }
}
