/*
 * Lists the signed-in member's own job-want entries requested with verify_sta 1, ten per page,
 * with pull-to-refresh, load-more and a button that opens the release form. Refresh and load-more
 * both go through loadData, which reads the current user from ConfigUtil each time, and their
 * replies land in onSuccess or onError, which stop the progress and refresh spinners and update
 * the shared list. The loadingMore and refreshPending flags keep a refresh from overlapping a
 * load-more: a refresh asked for mid-load is held until finishLoadMore runs. An EventBus event
 * with flag 516 reloads from page 1 the same way.
 */
package com.mivavia.project.activity.job;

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
import com.mivavia.project.bean.JobInfoBean;
import com.mivavia.project.bean.MessageEven;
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

/**
 * Desc  个人求职待审界面
 */
public class FragMyJobAudit extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.up_ing_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.up_ing_recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_i_need_release)
    Button btnRelease;

    private UserModel userModel;
    private List<RecruitJobBean> myJobList = new ArrayList<>();
    private MyJRAdapter adapter;
    private int page = 1;
    /**
     * True from onLoadMoreRequested until finishLoadMore, that is, while a page after the first is
     * in flight.
     */
    private boolean loadingMore;
    /**
     * Set when a refresh arrives during a load-more; finishLoadMore then runs that refresh once.
     */
    private boolean refreshPending;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_up_ing;
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new MyJRAdapter(myJobList,1,3);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this,recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);


        emptyView= LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search,null);
        ((TextView)emptyView.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");

    }

    @Override
    protected void initData() {
        // Only the first load shows the progress view; onSuccess and onError hide it.
        showProgress();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in the fragment's life and EventBus throws on a second
        // register, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.btn_i_need_release)
    public void onClick() {
        IntentUtils.entoReleaseJobWant(getActivity(), 0, 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.relayout_item_click_my_jr:
                // Opens the detail screen with the value 3 and the row's fail reason.
                IntentUtils.entoJobWantDetail(getActivity(), myJobList.get(position).getJ_id(),3,myJobList.get(position).getFail_reason());
                break;

        }
    }

    private void loadData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        // userModel is read without a null check, so a user must be signed in before this list
        // loads.
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("verify_sta", 1);
        params.put("page", page);
        params.put("page_size", 10);

        BasicRequestOperaction.getInstance().loadMyJobList(getActivity(), params, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyJobList.getId())) {
            adapter.loadMoreComplete();
            JobInfoBean bean = (JobInfoBean) result;
            // The first load and every refresh run with page 1 and replace the list; later pages
            // append.
            if (page == 1) {
                myJobList.clear();
            }
            if (bean.getJob_list().size() > 0) {
                myJobList.addAll(bean.getJob_list());

            }
            // A short page, such as 4 rows against a page_size of 10, marks the end so the adapter
            // stops asking for more.
            if (bean.getJob_list().size() < 10) {
                adapter.loadMoreEnd();
            }
            if (myJobList.size() == 0) {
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
        // A failure on page 1 only stops the spinners; a failed load-more lowers page, e.g. 3 back
        // to 2, so the next scroll asks for page 3 again, and releases any held refresh.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyJobList.getId()) && page > 1) {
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
        // Resetting page now would let the pending load-more reply be read as page 1 in onSuccess
        // and clear the list, so the refresh waits for finishLoadMore.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRelease(MessageEven msg) {
        // Flag 516 reloads from page 1, held back like onRefresh while a load-more is running.
        if (msg.getFlag() == 516) {
            //重新刷新页面
            if (isInited) {
                if (loadingMore) {
                    refreshPending = true;
                    return;
                }
                page = 1;
                loadData();
            } else {
                // When isInited is false, the views and first load are set up here instead of
                // reloading.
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
