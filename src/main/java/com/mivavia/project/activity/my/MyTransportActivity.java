/*
 * Lists the user's transport posts ten at a time in a recycler view with load-more paging.
 * initData reads the stored user and requests page 1; each scroll to the end raises page and
 * requests the next one. onSuccess and onError act only on replies for the transport list API, and
 * both edit transportBeans, the list the adapter shows, in place. An empty result shows a
 * placeholder view and the release button.
 */
package com.mivavia.project.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.TransportAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.TransportBean;
import com.mivavia.project.bean.TransportListBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTransportActivity extends BaseActivity implements ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_my_transport)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_my_transport)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_i_need_release)
    Button btnRelease;
    private TransportAdapter transportAdapter;
    private UserModel userModel;
    /**
     * 1-based page number sent with the next request; onError steps it back after a failed later
     * page.
     */
    private int page = 1;
    private List<TransportBean> transportBeans = new ArrayList<>();
    private View emptyView;

    @Override
    protected int getLayout() {
        return R.layout.activity_transport_my;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_my_transport, getString(R.string.str_my_transport_lease));
        // Swipe-to-refresh is switched off, so new rows arrive only through load-more.
        refreshLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        transportAdapter = new TransportAdapter(transportBeans);
        transportAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(transportAdapter);
        // Built once with no parent and handed to the adapter whenever the list ends up empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
        ((TextView) emptyView.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");
    }

    @Override
    protected void initData() {
        // loadData reads member_id and token from userModel, so it has to be set before the first
        // request.
        userModel = ConfigUtil.getInstate().getUserModel();
        loadData();
    }

    @OnClick(R.id.btn_i_need_release)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_i_need_release:/*发布*/
                IntentUtils.entoTransportRelease(this);
                break;
        }
    }


    /*网络请求*/
    private void loadData() {
        // page_size 10 here must match the 10 that onSuccess compares against to decide whether
        // more pages exist.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myTransportList(this, params, this);
    }

    @Override
    public void onSuccess(String method, Object results, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_TransportList.getId())) {
            TransportListBean bean = (TransportListBean) results;
            // Page 1 replaces the rows and later pages append to them.
            if (page == 1) {
                transportBeans.clear();
            }
            if (bean.getTransport_list().size() > 0) {
                transportBeans.addAll(bean.getTransport_list());
            }
            // A short page means no more data: 7 rows ends paging, while exactly 10 keeps it open
            // and a following page of 0 rows then ends it.
            if (bean.getTransport_list().size() < 10) {
                transportAdapter.loadMoreEnd();
            } else {
                transportAdapter.loadMoreComplete();
            }
            // The button is shown only when nothing is listed at all.
            if (transportBeans.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                transportAdapter.setEmptyView(emptyView);
            }
            transportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String error) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_TransportList.getId())) {
            ToastUtils.show(this, error);
            // Stepping back makes the retry ask for the same page: if page 3 fails, page returns
            // to 2 and the next load-more asks for 3 again. A failed first page stays at 1.
            if (page > 1) {
                page--;
                transportAdapter.loadMoreFail();
            }
            if (transportBeans.size() == 0) {
                transportAdapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list is scrolled to its end; the page advances before the
        // request reads it.
        page++;
        loadData();
    }
}
