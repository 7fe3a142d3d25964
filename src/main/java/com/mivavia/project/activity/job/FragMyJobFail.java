/*
 * Lists the member's job posts that failed review (verify_sta 2), ten per page, with
 * pull-to-refresh, load-more, a detail link, an editor link and delete. loadData sends the list
 * request for the current page. onSuccess and onError sort replies by method id, so paging and
 * state changes share one listener. page, loadingMore and refreshPending keep a refresh from
 * resetting the page while a load-more reply is still due. A delete runs from the tap, to the
 * dialog, to the rightClick request, to the reply that removes changingBean.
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
import com.mivavia.project.bean.AboutUsBean;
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

public class FragMyJobFail extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ApiRequestListener,
        BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener,
        SwipeRefreshLayout.OnRefreshListener {


    /**
     * FragMyJobFail_ViewBinding fills the BindView fields; they are null before binding and again
     * after unbind.
     */
    @BindView(R.id.up_ing_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.up_ing_recycler)
    RecyclerView recycler;

    @BindView(R.id.btn_i_need_release)
    Button btnRelease;

    /**
     * The list object handed to the adapter in initView. It is only cleared and appended in place,
     * never reassigned, so the adapter always sees the current rows.
     */
    private List<RecruitJobBean> myJobList;

    private MyJRAdapter adapter;

    private View emptyView;

    /**
     * Reloaded from ConfigUtil on each loadData. rightClick reads it, so it holds a user only
     * after at least one list request.
     */
    private UserModel userModel;

    /**
     * Created on first need and shared by both dialog types; this fragment is registered as its
     * listener once, at creation.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;

    /**
     * Page number of the last list request, starting at 1.
     */
    private int page = 1;
    /**
     * True from onLoadMoreRequested until finishLoadMore runs after the reply.
     */
    private boolean loadingMore;
    /**
     * Set when a refresh or event arrives during a load-more; finishLoadMore then runs the
     * refresh.
     */
    private boolean refreshPending;

    /**
     * Set on every child click. rightClick reads it, so it acts on the row tapped last.
     */
    private int childPosition;

    /** The row sent with the last state change, removed when its reply arrives. */
    private RecruitJobBean changingBean;

    /**
     * Sent as "type" in the state-change request. A delete tap sets it to 1 before the dialog
     * opens.
     */
    private int chaneSta;

    public FragMyJobFail() {
        myJobList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_up_ing;
    }


    @Override
    protected void initView() {
        // Unregistered in onDestroy, so modifyRent gets events only between the two calls.
        EventBus.getDefault().register(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new MyJRAdapter(myJobList, 1, 4);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);

        // Inflated once, with no parent. It is attached through setEmptyView only when a reply
        // leaves the list empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tvContent.setText("暂无数据");
    }

    @Override
    protected void initData() {
        // Requests page 1. hideProgress runs in both onSuccess and onError, so the spinner closes
        // either way.
        showProgress();
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the switch so a later rightClick acts on this tap's row.
        childPosition = position;
        switch (view.getId()) {
            case R.id.relayout_item_click_my_jr:
                IntentUtils.entoJobWantDetail(getActivity(), myJobList.get(position).getJ_id(), 4, myJobList.get(position).getFail_reason());
                break;
            case R.id.tv_edit_my_jr:
                // Example: verify_fail_num 0 or 1 opens the editor; 2 or more shows dialog 118,
                // whose leftClick starts a phone call.
                if (myJobList.get(position).getVerify_fail_num()>=2){//修改次数已达上限，需要电话咨询平台
                    if (twoBtnDialogFragment == null){
                        twoBtnDialogFragment = new TwoBtnDialogFragment();
                        twoBtnDialogFragment.setOnYesListener(this);
                    }
                    SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 118, twoBtnDialogFragment);

                }else//可以进入编辑列表
                    IntentUtils.entoReleaseJobWant(getActivity(), myJobList.get(position).getJ_id(), 1);
                break;
            case R.id.tv_delete_my_jr:
                // Set here, before the dialog, because rightClick case 113 in this class sends
                // chaneSta without setting it.
                chaneSta = 1;
                if (twoBtnDialogFragment == null){
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 113, twoBtnDialogFragment);
                break;
        }
    }

    private void loadData(){
        // Read again on each call so every request carries the current member_id and token.
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("verify_sta", 2);//审核状态 2审核失败
        params.put("page", page);
        // The page size of 10 is also the threshold onSuccess uses to detect the last page.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().loadMyJobList(getActivity(), params, this);
    }

    @OnClick(R.id.btn_i_need_release)
    public void onClick() {
        IntentUtils.entoReleaseJobWant(getActivity(), 0, 1);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // Any reply, whether list or state change, ends the pull-to-refresh spinner.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyJobList.getId())) {
            adapter.loadMoreComplete();
            JobInfoBean bean = (JobInfoBean) result;
            // Only page 1 clears the rows, so a refresh replaces them and later pages append.
            if (page == 1)
                myJobList.clear();
            if (bean.getJob_list().size() > 0) {
                myJobList.addAll(bean.getJob_list());
            }
            // A short page ends load-more. Example: 23 rows come as 10, 10 and 3, and the 3 stops
            // it; with exactly 20 rows, page 3 returns 0 and stops it.
            if (bean.getJob_list().size() < 10)
                adapter.loadMoreEnd();
            // The release button is shown only while the list is empty.
            if (myJobList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            } else {
                btnRelease.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // Runs after every list reply, refreshes included, to clear loadingMore and start any
            // deferred refresh.
            finishLoadMore();

        }
        if (StringUtils.isEquals(method,ApiInterfaceTool.API_EditMyJobSta.getId())){
            // Removes the row that was sent with the state change, wherever it now sits.
            myJobList.remove(changingBean);
            // Only the empty case is handled, since a removal can only shrink the list.
            if (myJobList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(),message);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyJobList.getId())) {
            // Steps page back so the next load-more asks for the failed page again; page 1 stays
            // at 1. Example: a failed request for page 3 leaves page at 2, and the next load-more
            // sends 3.
            if (page > 1)
                page--;
            adapter.loadMoreComplete();
            ToastUtils.show(getActivity(), message);
            finishLoadMore();
        }
        if (StringUtils.isEquals(method,ApiInterfaceTool.API_EditMyJobSta.getId())){
            ToastUtils.show(getActivity(),message);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before loadData so the request carries the next page number.
        loadingMore = true;
        page ++;
        loadData();
    }

    private void finishLoadMore() {
        loadingMore = false;
        // The deferred refresh starts only after the load-more reply has been handled with the old
        // page value.
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void leftClick(int type) {
        switch (type){
            case 118://电话咨询平台
                // Handles dialog 118, the one opened from an edit tap once the limit is reached;
                // the phone number comes from ConfigUtil's AboutUsBean.
                AboutUsBean aboutUsBean = ConfigUtil.getInstate().getAboutUsBean();
                IntentUtils.entoTelCall(getActivity(), aboutUsBean.getPhone());
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        switch (type){
            case 113://删除
                // Holds the bean itself, so onSuccess can remove it by object rather than by an
                // index that may have shifted; if no element equals it, nothing is removed.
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
        // Resetting page to 1 while a load-more reply is due would make that reply clear the list
        // and show only the later page, so the refresh is queued for finishLoadMore instead.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRent(MessageEven msg){
        // Same deferral as onRefresh; all other flags are ignored.
        if (msg.getFlag() == 512 || msg.getFlag() == 516){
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
