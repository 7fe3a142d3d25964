/*
 * Shows the transport listings in a paged list. initData requests page 1, and each load-more
 * callback from the adapter bumps page and requests the next page of 10 through
 * BasicRequestOperaction, with this activity receiving both the success and error callbacks.
 * Results build up in tranList, which the adapter shares, so every change to it is followed by
 * notifyDataSetChanged. The page counter is the only paging state, and it is rolled back when a
 * later page fails so that retrying fetches the same page.
 */
package com.mivavia.project.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.TranListAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.TransportBean;
import com.mivavia.project.bean.TransportListBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运输信息列表
 */

public class TransportListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener {

    @BindView(R.id.refresh_activity_transport_list)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_activity_transport_list)
    RecyclerView recyclerView;

    private TranListAdapter tranListAdapter;
    /**
     * Backing list handed to the adapter and changed in place by onSuccess, so it must stay the
     * same instance.
     */
    private List<TransportBean> tranList = new ArrayList();
    /**
     * 1-based page index sent with each request; page 1 means a fresh load that replaces the
     * contents of tranList.
     */
    private int page = 1;
    private View emptyView;

    @Override
    protected int getLayout() {
        return R.layout.activity_transport_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_activity_transport_list,getString(R.string.str_transport_list));
        // Pull-to-refresh is turned off, so the only further loads are load-more requests from the
        // adapter.
        refreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tranListAdapter = new TranListAdapter(tranList);
        recyclerView.setAdapter(tranListAdapter);
        // Registers this activity for scroll-to-end callbacks on this RecyclerView; see
        // onLoadMoreRequested.
        tranListAdapter.setOnLoadMoreListener(this,recyclerView);

        // Inflated once here and attached only when a response leaves tranList empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_content_empty_view);
        tv_empty.setText("暂无数据");


    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData(){
        Map<String,Object> params = new HashMap<>();
        params.put("page",page);
        // Must match the threshold of 10 in onSuccess, which treats a shorter page as the last
        // one.
        params.put("page_size",10);
        BasicRequestOperaction.getInstance().loadTransportList(this,params,this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is sent; onError decrements it again if this page fails.
        page++;
        loadData();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if(StringUtils.isEquals(method,ApiInterfaceTool.API_LoadTransportList.getId())){
            TransportListBean bean = (TransportListBean) result;
            if(page == 1){
                tranList.clear();
            }
            if(bean.getTransport_list().size() > 0){
                tranList.addAll(bean.getTransport_list());
            }
            // A page with fewer than 10 items, for example 7, ends load-more. A page of exactly 10
            // keeps it enabled, so a total that is a multiple of 10 takes one more request that
            // returns an empty page.
            if(bean.getTransport_list().size() < 10){
                tranListAdapter.loadMoreEnd();
            }else {
                tranListAdapter.loadMoreComplete();
            }
            if(tranList.size() == 0){
                tranListAdapter.setEmptyView(emptyView);
            }
            tranListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if(StringUtils.isEquals(method,ApiInterfaceTool.API_LoadTransportList.getId())){
            ToastUtils.show(this,message);
            // Only later pages are rolled back; a failed first load leaves page at 1 and only
            // shows the message.
            if(page > 1){
                page--;
                tranListAdapter.loadMoreFail();
            }
        }
    }
}
