/*
 * Shows a paged, read-only list of job-want entries fetched through loadJobList, optionally
 * narrowed to one member by the "put_key_member_id" argument. initView wires the adapter, click
 * and load-more listeners and an empty view; initData reads the argument and requests page 1. Each
 * load-more raises the page before asking for the next ten rows. onSuccess and onError share that
 * page counter with the request path: page 1 replaces the list, later pages append, and a failed
 * page is rolled back so the same page is asked for again.
 */
package com.mivavia.project.activity.job;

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
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc  更多个人求职数据
 */
public class FragMoreMyJob extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Package-private so the binding class in this package can assign it once the layout is
     * inflated.
     */
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;

    /**
     * Zero, the default when the argument is absent, means no member filter, so p_id is left out
     * of the request.
     */
    private int member_id;
    private JobWorkAdapter adapter;
    private View emptyView;

    private List<RecruitJobBean> jobList = new ArrayList<>();
    /**
     * One-based page number for the next request; it is raised before a load-more call and lowered
     * again if that call fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // This screen has no refresh handler, so pull-to-refresh is turned off and paging is the
        // only way to fetch more.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new JobWorkAdapter(jobList);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        // Inflated without a parent and attached only when a response leaves the list empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        ((TextView) emptyView.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");
    }

    @Override
    protected void initData() {
        member_id = getArguments().getInt("put_key_member_id", 0);
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntentUtils.entoJobWantDetail(getActivity(), jobList.get(position).getJ_id(), 1, "");
    }


    @Override
    public void onSuccess(String method, Object result, String message) {
        // The listener is shared by every request made with this fragment, so only the job-list
        // reply is handled.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadJobList.getId())) {
            adapter.loadMoreComplete();
            JobInfoBean bean = (JobInfoBean) result;
            if (page == 1) {
                jobList.clear();
            }
            // Fewer rows than the page_size of 10 means there is nothing further; for example 7
            // rows on page 3 ends paging.
            if (bean.getJob_list().size() < 10) {
                adapter.loadMoreEnd();
            }
            jobList.addAll(bean.getJob_list());
            if (jobList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadJobList.getId())) {
            ToastUtils.show(getActivity(), message);
            if (page > 1) {
                // Rolling back from 3 to 2 makes the next load-more ask for page 3 again; page
                // never goes below 1.
                page--;
            }
            adapter.loadMoreFail();
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        if (member_id != 0) {
            params.put("p_id", member_id);
        }
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().loadJobList(getActivity(),params,this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raising page before loadData makes the request ask for the next page; onError undoes
        // this on failure.
        page++;
        loadData();
    }

}
