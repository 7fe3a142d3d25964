/*
 * Lists the signed-in member's job-want entries requested with verify_sta 4, ten per page, with
 * pull-to-refresh, load-more, swipeable rows and a release button shown only while the list is
 * empty. Row actions open the detail or edit screens, or show a two-button dialog whose leftClick
 * and rightClick callbacks send editJobSta for the row at childPosition. List loads and state
 * changes both report to onSuccess and onError, told apart by method id; a successful state change
 * removes that row locally and, for type 3, posts MessageEven(512). Refreshes are held while a
 * load-more runs, and EventBus flags 513 and 516 reload the list.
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
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.SwipeItemLayout;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragMyJobDown extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener, SwipeRefreshLayout.OnRefreshListener {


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
     * True from onLoadMoreRequested until finishLoadMore runs after that page's reply.
     */
    private boolean loadingMore;
    private boolean refreshPending;
    private View emptyView;
    /**
     * Created on first use and reused for both dialog actions; the code passed when showing it
     * tells the callbacks which action was chosen.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;
    /**
     * This is the row of the last child click. The dialog callbacks use it.
     */
    private int childPosition;
    /** The row sent with the last state change, removed when its reply arrives. */
    private RecruitJobBean changingBean;
    /**
     * The type sent with the last editJobSta request; onSuccess reads it to decide whether to post
     * the 512 event.
     */
    private int chaneSta;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_up_ing;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; EventBus throws on a second register, so
        // initView must run only once per instance.
        EventBus.getDefault().register(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets SwipeItemLayout rows in this list respond to swipe gestures.
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter=new MyJRAdapter(myJobList,1,2);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this,recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);


        emptyView= LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search,null);
        ((TextView)emptyView.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");

    }

    @Override
    protected void initData() {
        showProgress();
        loadData();
    }

    @OnClick(R.id.btn_i_need_release)
    public void onClick() {
        IntentUtils.entoReleaseJobWant(getActivity(), 0, 1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the switch because the dialog callbacks receive only a type code, not the
        // row.
        childPosition = position;
        switch (view.getId()){
            case R.id.relayout_item_click_my_jr:
                IntentUtils.entoJobWantDetail(getActivity(), myJobList.get(position).getJ_id(),2,myJobList.get(position).getFail_reason());
                break;
            case R.id.tv_edit_my_jr:
                IntentUtils.entoReleaseJobWant(getActivity(), myJobList.get(position).getJ_id(), 1);
                break;
            case R.id.tv_down_my_jr:

                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                // 114 here and 113 below are the codes handled in leftClick and rightClick.
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 114, twoBtnDialogFragment);
                break;
            case R.id.tv_delete_my_jr:
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 113, twoBtnDialogFragment);
                break;
        }
    }

    private void loadData() {
        // Also refreshes userModel, which leftClick and rightClick reuse for their requests.
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("verify_sta", 4);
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
            if (page == 1) {
                myJobList.clear();
            }
            if (bean.getJob_list().size() > 0) {
                myJobList.addAll(bean.getJob_list());

            }
            // A short page, such as 6 rows against a page_size of 10, tells the adapter there is
            // nothing further to load.
            if (bean.getJob_list().size() < 10) {
                adapter.loadMoreEnd();
            }
            // The release button is shown only while the list is empty and hidden as soon as any
            // row exists.
            if (myJobList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);

            } else {
                btnRelease.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            finishLoadMore();
        }
        // A state-change reply updates the list in place instead of reloading the page.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EditMyJobSta.getId())){
            myJobList.remove(changingBean);
            if (myJobList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);

            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(), message);
            // Only the type 3 change sent from leftClick tells other job lists, through flag 512,
            // to refresh.
            if (chaneSta == 3) {
                //通知其他求职列表刷新数据
                EventBus.getDefault().post(new MessageEven(512));
            }
        }

    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Any failed list load ends the load-more state and shows the message; page is lowered
        // only above 1, so a page 3 failure returns to 2 and the next scroll retries page 3.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyJobList.getId())) {
            adapter.loadMoreComplete();
            if (page > 1) {
                page--;
            }

            ToastUtils.show(getActivity(),message);
            finishLoadMore();
        }
        // A failed state change leaves the list as it was, so the row stays.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EditMyJobSta.getId())) {
            ToastUtils.show(getActivity(), message);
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
    public void leftClick(int type) {
        switch (type) {
            case 114:
                chaneSta = 3;
                // The bean is captured before the request so onSuccess removes this entry even if
                // childPosition changes while the reply is pending.
                changingBean = myJobList.get(childPosition);
                Map<String, Object> params = new HashMap<>();
                params.put("member_id", userModel.member_id);
                params.put("token", userModel.token);
                params.put("j_id", myJobList.get(childPosition).getJ_id());
                params.put("type", chaneSta);
                BasicRequestOperaction.getInstance().editJobSta(getActivity(), params, this);
                break;

        }
    }

    @Override
    public void rightClick(int type) {
        switch (type) {
            case 113:
                // Same request as leftClick, but with type 1, for the code 113 used by the delete
                // action.
                chaneSta = 1;
                changingBean = myJobList.get(childPosition);
                Map<String, Object> param = new HashMap<>();
                param.put("member_id", userModel.member_id);
                param.put("token", userModel.token);
                param.put("j_id", myJobList.get(childPosition).getJ_id());
                param.put("type", chaneSta);
                BasicRequestOperaction.getInstance().editJobSta(getActivity(), param, this);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Resetting page during a load-more would let that reply be read as page 1 and clear the
        // list, so the refresh is held until finishLoadMore.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRent(MessageEven msg) {
        // Flags 513 and 516 both reload from page 1, held back while a load-more is in flight.
        if (msg.getFlag() == 513 || msg.getFlag() == 516) {
            //重新刷新页面
                if (loadingMore) {
                    refreshPending = true;
                    return;
                }
                page = 1;
                loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
