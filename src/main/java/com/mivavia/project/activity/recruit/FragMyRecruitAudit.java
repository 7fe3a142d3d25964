/*
 * Lists the signed-in member's own recruit entries, fetched with verify_sta 1 and ten per page. It
 * offers pull-to-refresh and load-more, plus a release button that is shown only while the list is
 * empty. All requests go through loadData, which reads page and the current user, and onSuccess
 * and onError take the replies and stop the spinners. The loadingMore and refreshPending flags
 * stop a refresh from starting while a load-more is in flight: the refresh is remembered, then run
 * from finishLoadMore once that reply has been handled. An EventBus event with flag 517 reloads
 * from page 1 under the same rule.
 */
package com.mivavia.project.activity.recruit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.MyJRAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.RecruitInfoBean;
import com.mivavia.project.bean.RecruitJobBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragMyRecruitAudit extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.up_ing_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.up_ing_recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_i_need_release)
    Button btnRelease;

    private List<RecruitJobBean> myRecruitList = new ArrayList<>();
    private MyJRAdapter adapter;
    private UserModel userModel;
    private View emptyView;
    /**
     * Page of the most recent request; the value 1 makes the reply replace myRecruitList instead
     * of appending to it.
     */
    private int page = 1;
    /**
     * True from onLoadMoreRequested until finishLoadMore, and any refresh that arrives in this
     * window is deferred.
     */
    private boolean loadingMore;
    /**
     * Set when a refresh or a 517 event arrives during a load-more, and cleared by finishLoadMore,
     * which then runs the refresh.
     */
    private boolean refreshPending;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_up_ing;
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyJRAdapter(myRecruitList, 2, 3);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tvInfo = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tvInfo.setText("暂无数据");
    }

    @Override
    protected void initData() {
        showProgress();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps the fragment from being registered twice when it starts again. It is
        // unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.btn_i_need_release)
    public void onClick() {
        IntentUtils.entoReleaseRecruit(getActivity(), 0, 0);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.relayout_item_click_my_jr:
                // The detail screen receives the row's fail reason together with its id.
                IntentUtils.entoRecruitDetail(getActivity(), myRecruitList.get(position).getR_id(), 3, myRecruitList.get(position).getFail_reason());
                break;
        }
    }

    private void loadData() {
        // The user is read again on every request, including each load-more and each refresh.
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("verify_sta", 1);
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().loadMyRecruitList(getActivity(), params, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyRecruitList.getId())) {
            // loadMoreComplete runs first, and loadMoreEnd follows it for a short page, so the end
            // state is the one that stays. For example, a page 3 with 4 rows ends load-more.
            adapter.loadMoreComplete();
            RecruitInfoBean recruitInfoBean = (RecruitInfoBean) result;
            if (page == 1) {
                myRecruitList.clear();
            }
            if (recruitInfoBean.getRecruit_list().size() > 0) {
                myRecruitList.addAll(recruitInfoBean.getRecruit_list());
            }
            if (recruitInfoBean.getRecruit_list().size() < 10) {
                adapter.loadMoreEnd();
            }
            // A list left empty shows both the empty view and the release button, and any rows
            // hide the button again.
            if (myRecruitList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            } else {
                btnRelease.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // Clears loadingMore even when this reply answered a refresh, and runs any refresh
            // that was queued meanwhile.
            finishLoadMore();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // On failure the spinners are cleared and a failed page load is rolled back; no message is shown.
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Page can only be above 1 after onLoadMoreRequested has raised it, so this branch covers
        // failed load-mores only. finishLoadMore then releases any deferred refresh.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyRecruitList.getId()) && page > 1) {
            page--;
            adapter.loadMoreFail();
            finishLoadMore();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        page++;
        loadData();
    }

    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh now would set page back to 1 while a later page is still on its way, so it is
        // queued instead.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRelease(MessageEven msg) {
        // Flag 517 reloads from page 1 and is deferred during a load-more, the same way onRefresh
        // is.
        if (msg.getFlag() == 517) {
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
        EventBus.getDefault().unregister(this);
    }
}
