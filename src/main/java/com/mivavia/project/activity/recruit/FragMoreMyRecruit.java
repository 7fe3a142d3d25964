/*
 * Shows a paged list of recruit entries, with pull-to-refresh turned off, and can filter it by a
 * member id taken from the fragment arguments. initView builds the adapter over recruitList, and
 * then initData reads the id and asks for page 1. Each later page is requested by the adapter's
 * load-more callback, which raises page before it calls loadData. Replies arrive in onSuccess and
 * onError, which share page and recruitList with the requests. A reply for page 1 replaces the
 * list, a reply for a later page appends to it, and a failed later page steps page back so that
 * the same page is asked for again.
 */
package com.mivavia.project.activity.recruit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.RecruitAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.RecruitInfoBean;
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

public class FragMoreMyRecruit extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;

    private RecruitAdapter adapter;
    private List<RecruitJobBean> recruitList = new ArrayList<>();
    private View emptyView;

    /**
     * Page of the most recent request, starting at 1. It is sent as is, and onSuccess also uses it
     * to choose between replacing the list and appending to it.
     */
    private int page = 1;
    private int member_id;


    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // With pull-to-refresh off, data loads only through initData and through load-more.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecruitAdapter(recruitList);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tvInfo = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tvInfo.setText("暂无数据");
    }

    @Override
    protected void initData() {
        // Zero is the default when the key is absent, and it means that no p_id filter is sent in
        // loadData.
        member_id = getArguments().getInt("put_key_member_id", 0);
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntentUtils.entoRecruitDetail(getActivity(), recruitList.get(position).getR_id(), 1, "");
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRecruitList.getId())) {
            RecruitInfoBean infoBean = (RecruitInfoBean) result;
            if (page == 1) {
                recruitList.clear();
            }
            // A page shorter than the requested 10 is treated as the last one. For example, a
            // reply with 10 items keeps load-more on, while a reply with 7 items ends it.
            if (infoBean.getRecruit_list().size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            recruitList.addAll(infoBean.getRecruit_list());
            // The empty view is set only when no rows have arrived at all, for example after an
            // empty page 1.
            if (recruitList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRecruitList.getId())) {
            ToastUtils.show(getActivity(), message);
            // Only a failed load-more is rolled back. Page drops by one, so the next load-more
            // asks for the same page again; a failed page 1 only shows the message.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        if (member_id != 0) {
            params.put("p_id", member_id);
        }
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().loadRecruitList(getActivity(), params, this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent, and onError lowers it again if the request fails.
        page++;
        loadData();
    }

}
