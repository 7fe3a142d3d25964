/*
 * Lists the signed-in user's collected job posts ten per page, loading more as the user scrolls,
 * and cancels a collected post after a two-button confirmation. Page loads and cancel requests
 * both go through the shared request operation with this fragment as listener, and onSuccess and
 * onError tell them apart by API id. page, jobList and cancelPosition are shared by both paths,
 * and a successful cancel reloads from page 1.
 */
package com.mivavia.project.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.JobWorkAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.JobInfoBean;
import com.mivavia.project.bean.RecruitJobBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:我的收藏 -> 招工
 */
public class FragMyJobCollected extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener, BaseQuickAdapter.OnItemChildClickListener, TwoBtnDialogFragment.TBDialogListener {

    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;
    private JobWorkAdapter jobWorkAdapter;
    private List<RecruitJobBean> jobList = new ArrayList<>();
    private View emptyView;
    /**
     * One-based number of the last page requested; onError steps it back so a failed page is
     * requested again.
     */
    private int page = 1;
    private UserModel userModel;
    /**
     * Row index saved in onItemChildClick and read in rightClick to choose the job to cancel.
     */
    private int cancelPosition;
    private TwoBtnDialogFragment dialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        jobWorkAdapter = new JobWorkAdapter(jobList);
        jobWorkAdapter.isMyCollection(true);
        jobWorkAdapter.setOnItemClickListener(this);
        jobWorkAdapter.setOnItemChildClickListener(this);
        jobWorkAdapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(jobWorkAdapter);
        // Inflated with no parent and given to the adapter only when a response leaves jobList
        // empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        ((TextView) emptyView.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");
    }

    @Override
    protected void initData() {
        showProgress();
        // Resetting page and clearing the list turns this into a full reload.
        page = 1;
        jobList.clear();
        loadData();
    }

    private void loadData() {
        // Re-read on every load; rightClick uses the model this stored most recently.
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("page", page);
        // Must match the 10 checked in onSuccess to decide when load-more ends.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myCollectedJob(getActivity(), params, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter jobWorkAdapter, View view, int position) {
        IntentUtils.entoJobWantDetail(getActivity(), jobList.get(position).getJ_id(), 1, "");
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyCollectedJob.getId())) {
            // Clears the adapter's loading state before the check below may mark the list
            // finished.
            jobWorkAdapter.loadMoreComplete();
            JobInfoBean bean = (JobInfoBean) result;
            if (page == 1) {
                jobList.clear();
            }
            if (bean.getJob_list().size() > 0) {
                jobList.addAll(bean.getJob_list());
            }
            // A short page means there is no more data: if page 2 returns 4 items, jobList grows
            // from 10 to 14 and load-more stops.
            if (bean.getJob_list().size() < 10) {
                jobWorkAdapter.loadMoreEnd();
            }
            if (jobList.size() == 0) {
                jobWorkAdapter.setEmptyView(emptyView);
            }
            jobWorkAdapter.notifyDataSetChanged();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecruitJobCollection.getId())) {
            ToastUtils.show(getActivity(), message);
            // A reload from page 1 keeps the later pages from shifting past the cancelled row.
            initData();
            jobWorkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyCollectedJob.getId())) {
            // Undoes the increment from onLoadMoreRequested: if page 3 fails, page goes back to 2
            // and the next scroll asks for 3 again, while page 1 stays 1.
            if (page > 1) {
                page--;
            }
            jobWorkAdapter.loadMoreComplete();
            ToastUtils.show(getActivity(), message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecruitJobCollection.getId())) {
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_cancel_collection_job:
                cancelPosition = position;
                // The dialog and its listener are set up once and reused for later cancels.
                if (dialogFragment == null) {
                    dialogFragment = new TwoBtnDialogFragment();
                    dialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 107, dialogFragment);
                break;
        }
    }

    @Override
    public void leftClick(int type) {

    }

    @Override
    public void rightClick(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        // Sends the job id of the row at cancelPosition; the reply returns to onSuccess or onError
        // under the collection API id.
        params.put("id", jobList.get(cancelPosition).getJ_id());
        params.put("type", 2);
        params.put("sta", 2);
        BasicRequestOperaction.getInstance().recruitJobCollection(getActivity(), params, this);
    }
}
