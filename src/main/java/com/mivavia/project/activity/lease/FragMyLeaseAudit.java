/*
 * Shows the signed-in user's lease entries of status 3 as a paged list that supports
 * pull-to-refresh, asking the server for ten rows per page. initData reads the user model and
 * loads page 1. Scrolling to the end raises page and loads the next page, and onSuccess or onError
 * handles each reply. The loadingMore and refreshPending flags keep a refresh from running during
 * a page load: a refresh asked for meanwhile is held until finishLoadMore runs. An EventBus event
 * with flag 504 triggers the same reload, or runs initView and initData directly when isInited is
 * false.
 */
package com.mivavia.project.activity.lease;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.LeaseInfoAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.LeaseInfoBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragMyLeaseAudit extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;
    private LeaseInfoAdapter adapter;
    /**
     * This list is passed to the adapter in initView; onSuccess changes it and then calls
     * notifyDataSetChanged so the rows are redrawn.
     */
    private List<LeaseInfoBean> myLeaseList = new ArrayList<>();
    private View emptyView;
    /**
     * Page number sent with each request, starting at 1. It is raised before a load-more request
     * and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * True from onLoadMoreRequested until finishLoadMore runs for the reply.
     */
    private boolean loadingMore;
    /**
     * Records a refresh asked for while loadingMore was true; finishLoadMore runs it once the page
     * load ends.
     */
    private boolean refreshPending;
    private UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new LeaseInfoAdapter(myLeaseList, 3);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        // Inflated once with no parent, and handed to the adapter only when the list ends up
        // empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        ((TextView) emptyView.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");
    }

    @Override
    protected void initData() {
        // loadData reads member_id and token from this model, so it must be set before the first
        // loadData call.
        userModel = ConfigUtil.getInstate().getUserModel();
        showProgress();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start of the fragment, and EventBus throws if the same subscriber
        // registers twice, so registration happens only the first time; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sends a list request for the current page. The reply comes back through onSuccess or onError
     * with the API_MyMachineList method id.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("status", 3);
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myMachineList(getActivity(), params, this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        page++;
        loadData();
    }

    /**
     * Ends a page load and runs any refresh held back meanwhile. Example: the user pulls to
     * refresh while page 3 is loading, so onRefresh only sets refreshPending. The page 3 reply is
     * then appended, and this method calls onRefresh, which resets page to 1 and reloads.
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
        // Progress and the refresh spinner are cleared for any reply, before the method id is
        // checked.
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyMachineList.getId())) {
            adapter.loadMoreComplete();
            BaseListBean<LeaseInfoBean> leaseInfoBean = (BaseListBean<LeaseInfoBean>) result;
            // A page 1 reply replaces the list, while later pages are appended to it.
            if (page == 1) {
                myLeaseList.clear();
            }
            if (leaseInfoBean.getList().size() > 0) {
                myLeaseList.addAll(leaseInfoBean.getList());
            }
            // A short page marks the end of the list. Example: with 23 rows, pages 1 and 2 return
            // 10 rows each, and page 3 returns 3 rows, so loadMoreEnd stops further requests.
            if (leaseInfoBean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
            if (myLeaseList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            // Also runs after the initial load or a refresh, where clearing loadingMore has no
            // effect.
            finishLoadMore();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyMachineList.getId())) {
            // Undoes the increment from onLoadMoreRequested. Example: if page 3 fails, page goes
            // back to 2, so the next load-more asks for page 3 again; a failure on page 1 leaves
            // page at 1.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreComplete();
            ToastUtils.show(getActivity(), message);
            finishLoadMore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntentUtils.entoLeaseDetail(getActivity(), myLeaseList.get(position).getMachine_id(), 2);
    }

    @Override
    public void onRefresh() {
        // A refresh during a page load is held until finishLoadMore, so that two replies cannot
        // race on the page counter and the list.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page=1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyMachine(MessageEven messageEven) {
        // Only flag 504 is handled; all other events are ignored.
        if (messageEven.getFlag() == 504) {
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
