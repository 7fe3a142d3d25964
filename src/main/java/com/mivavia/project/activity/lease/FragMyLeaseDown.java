/*
 * Shows the user's lease entries of status 2 as a paged list that supports pull-to-refresh, ten
 * rows per page, with the same load-more and deferred-refresh handling as the status 3 list. Each
 * row has child views that open the detail page, open the edit page, or open a confirmation dialog
 * to change the entry's status (type 114) or delete it (type 113). A confirmed action saves the
 * row in changingBean and sends the request; a successful reply removes that row. A successful
 * status change posts MessageEven 505, and a 506 event reloads page 1.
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
import com.mivavia.project.adapter.MyLeaseAdapter;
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

public class FragMyLeaseDown extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener,SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;

    private MyLeaseAdapter adapter;
    private List<LeaseInfoBean> myLeaseList = new ArrayList<>();
    private TwoBtnDialogFragment twoBtnDialogFragment;
    private View emptyView;
    /**
     * Index of the row whose child view was tapped last; it is set on every child click and read
     * when a dialog is confirmed.
     */
    private int childPosition;
    /** The row sent with the last state change, removed when its reply arrives. */
    private LeaseInfoBean changingBean;
    private int page = 1;
    private boolean loadingMore;
    private boolean refreshPending;
    private UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // Subscribes as soon as the views exist, so flag 506 events reload the list; onDestroy
        // unsubscribes.
        EventBus.getDefault().register(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new MyLeaseAdapter(myLeaseList, 2);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        ((TextView) emptyView.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");
    }

    @Override
    protected void initData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        showProgress();
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("status", 2);
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myMachineList(getActivity(), params, this);
    }

    /**
     * The two dialog cases only open the dialog; the request is sent later from leftClick or
     * rightClick.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        childPosition = position;
        switch (view.getId()) {
            case R.id.linear_item_click:
                IntentUtils.entoLeaseDetail(getActivity(), myLeaseList.get(position).getMachine_id(), 2);
                break;
            case R.id.tv_edit_lease_my:
                IntentUtils.entoReleaseLease(getActivity(), myLeaseList.get(position).getMachine_id(), 2);
                break;
            case R.id.tv_down_lease_my:
                // A single dialog instance is created on first use and shared by both actions; the
                // type code passed to skipTwoBtnDialog tells them apart.
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                // The type code comes back in the dialog callbacks: leftClick acts only on 114,
                // and rightClick acts only on 113.
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 114, twoBtnDialogFragment);
                break;
            case R.id.tv_delete_lease_my:
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 113, twoBtnDialogFragment);
                break;
            default:
                break;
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
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyMachineList.getId())) {
            adapter.loadMoreComplete();
            BaseListBean<LeaseInfoBean> leaseInfoBean = (BaseListBean<LeaseInfoBean>) result;
            // Page 1 replaces the list, later pages are appended, and a page of fewer than 10 rows
            // ends load-more, as in the status 3 list.
            if (page == 1) {
                myLeaseList.clear();
            }
            if (leaseInfoBean.getList().size() > 0) {
                myLeaseList.addAll(leaseInfoBean.getList());
            }
            if (leaseInfoBean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
            if (myLeaseList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            finishLoadMore();
        }
        // A successful status change removes the row, shows the server message, and posts flag 505
        // so that other subscribers can update.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ChangeMachineStatus.getId())) {
            // Removes the row that was sent with the state change, wherever it now sits.
            myLeaseList.remove(changingBean);
            if (myLeaseList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(), message);
            EventBus.getDefault().post(new MessageEven(505));
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteMachine.getId())) {
            // List.remove(Object) removes the first element equal to changingBean, and leaves the
            // list unchanged when there is none.
            myLeaseList.remove(changingBean);
            if (myLeaseList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyMachineList.getId())) {
            adapter.loadMoreComplete();
            // Lowers the page raised by onLoadMoreRequested, so that the failed page is requested
            // again next time.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(), message);
            finishLoadMore();
        }
        // A failed status change or deletion only shows the message; the row stays in the list.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ChangeMachineStatus.getId())) {
            ToastUtils.show(getActivity(), message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteMachine.getId())) {
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void leftClick(int type) {
        switch (type) {
            case 114:
                // childPosition is read here, when the dialog is confirmed, rather than when the
                // row was tapped.
                changingBean = myLeaseList.get(childPosition);
                BasicRequestOperaction.getInstance().changeMachineStatus(getActivity(), userModel.member_id, userModel.token, myLeaseList.get(childPosition).getMachine_id(), this);
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        switch (type) {
            case 113:
                changingBean = myLeaseList.get(childPosition);
                BasicRequestOperaction.getInstance().deleteMachine(getActivity(), userModel.member_id, userModel.token, myLeaseList.get(childPosition).getMachine_id(), this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a page load is held until finishLoadMore runs.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page=1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyMachine(MessageEven messageEven) {
        // A 506 event reloads from page 1, or is held in refreshPending while a page load is
        // running.
        if (messageEven.getFlag() == 506) {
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
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
