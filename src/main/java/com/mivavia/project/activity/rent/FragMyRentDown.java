/*
 * Shows the signed-in member's rents with list status 2 in a paged list with swipe-to-refresh. A
 * row can be opened, edited, or sent through a two-button confirm dialog to a status change or a
 * delete. Every request goes through BasicRequestOperaction with this fragment as listener, so
 * onSuccess and onError branch on the method id to tell list pages apart from row actions. The
 * fields page, loadingMore and refreshPending work together so that page is never reset while a
 * load-more reply is still due. A successful status change posts EventBus message 508, and a
 * received message 509 reloads the list from page 1.
 */
package com.mivavia.project.activity.rent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.MyRentAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.RentInfoBean;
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

public class FragMyRentDown extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.base_recycler)
    RecyclerView            recycler;
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout      refreshLayout;
    private List<RentInfoBean>       myRentList = new ArrayList<>();
    private MyRentAdapter            adapter;
    private View                     emptyView;
    /**
     * 1-based page sent with each list request; onSuccess reads it when the reply arrives, so page
     * 1 replaces the list and any higher page appends to it.
     */
    private int                      page       = 1;
    /**
     * True from a load-more request until its reply or error reaches finishLoadMore; while it is
     * set, refresh requests are deferred instead of sent.
     */
    private boolean                  loadingMore;
    /**
     * Set when a refresh arrives during load-more, so that finishLoadMore runs it exactly once
     * afterwards.
     */
    private boolean                  refreshPending;
    /**
     * Re-read on every loadData; the dialog callbacks reuse its member_id and token, so they
     * depend on a list load having run first, which initData ensures.
     */
    private UserModel                userModel;
    /**
     * Row index of the last child click. The dialog callbacks read it later to pick the rent.
     */
    private int                      childPosition;
    /** The row sent with the last state change, removed when its reply arrives. */
    private RentInfoBean             changingBean;
    /**
     * Created on the first confirm click and reused after that; the type code passed when it is
     * shown comes back in leftClick or rightClick.
     */
    private TwoBtnDialogFragment     twoBtnDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so modifyRent can receive messages for as
        // long as the fragment lives.
        EventBus.getDefault().register(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        // The adapter holds myRentList itself, so every change to that list shows only after
        // notifyDataSetChanged; the 2 is the same value sent as status in loadData.
        adapter = new MyRentAdapter(myRentList, 2);
        adapter.setOnItemChildClickListener(this);
        // The adapter calls onLoadMoreRequested when it wants the next page.
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        // Inflated once and handed to the adapter only when the list is empty after a reply.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tv_content_empty_view = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tv_content_empty_view.setText("暂无数据");
    }

    @Override
    protected void initData() {
        showProgress();
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        childPosition = position;
        switch (view.getId()) {
            case R.id.relayout_item_click_my_rent:
                IntentUtils.entoRentDetail(getActivity(), myRentList.get(position).getRent_id(), 2);
                break;
            case R.id.tv_edit_rent_my:
                IntentUtils.entoReleaseRent(getActivity(), myRentList.get(position).getRent_id(), 2);
                break;
            case R.id.tv_down_rent_my:
                // Type 114 is answered in leftClick, while 113 below is answered in rightClick.
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 114, twoBtnDialogFragment);
                break;
            case R.id.tv_delete_rent_my:
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 113, twoBtnDialogFragment);
                break;
        }
    }

    private void loadData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("status", 2);
        params.put("page", page);
        // page_size 10 must stay in step with the size < 10 check in onSuccess that ends paging.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myRentList(getActivity(), params, this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Set before the request goes out, so a refresh that arrives meanwhile is deferred.
        loadingMore = true;
        // Advanced before the request; onError steps it back if the request fails.
        page++;
        loadData();
    }

    private void finishLoadMore() {
        loadingMore = false;
        // Runs a refresh that was asked for during load-more, now that page can be reset to 1
        // without confusing a pending reply.
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // Any reply stops the refresh spinner, whichever request it answers.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyRentList.getId())) {
            adapter.loadMoreComplete();
            BaseListBean<RentInfoBean> bean = (BaseListBean<RentInfoBean>) result;
            // page is read at reply time: when it is 1 the old rows are dropped, so a refresh
            // replaces the list rather than appending to it.
            if (page == 1) {
                myRentList.clear();
            }
            if (bean.getList().size() > 0) {
                myRentList.addAll(bean.getList());
            }
            // A short page means there is no more data. For example, 7 rows on page 3 ends paging,
            // while exactly 10 rows lets the adapter ask for page 4, which ends paging if it
            // returns 0.
            if (bean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
            if (myRentList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            // Runs on every list reply, including page 1, so loadingMore is cleared and any
            // deferred refresh is sent.
            finishLoadMore();
        }
        // Removes the row that was sent with the state change, wherever it now sits.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ChangeRentStatus.getId())) {
            myRentList.remove(changingBean);
            if (myRentList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(), message);
            // Message 508 is posted only after a successful status change; a delete posts nothing.
            EventBus.getDefault().post(new MessageEven(508));
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteRent.getId())) {
            myRentList.remove(changingBean);
            if (myRentList.size() == 0) {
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
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyRentList.getId())) {
            adapter.loadMoreComplete();
            // Undoes the increment from onLoadMoreRequested, so the next load-more asks for the
            // same page again; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(), message);
            finishLoadMore();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ChangeRentStatus.getId())) {
            ToastUtils.show(getActivity(), message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteRent.getId())) {
            ToastUtils.show(getActivity(), message);
        }
    }


    @Override
    public void leftClick(int type) {
        switch (type) {
            case 114: //下架
                // The row object is captured at confirm time, and onSuccess removes that same
                // object when the reply comes back.
                changingBean = myRentList.get(childPosition);
                BasicRequestOperaction.getInstance().changeRentStatus(getActivity(), userModel.member_id, userModel.token, myRentList.get(childPosition).getRent_id(), this);
                break;
        }
    }


    @Override
    public void rightClick(int type) {
        switch (type) {
            case 113:  //删除
                changingBean = myRentList.get(childPosition);
                BasicRequestOperaction.getInstance().deleteRent(getActivity(), userModel.member_id, userModel.token, myRentList.get(childPosition).getRent_id(), this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page now would make the pending load-more reply be read as page 1 and clear
        // the list, so the refresh waits for finishLoadMore.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRent(MessageEven msg) {
        // Message 509 follows the same defer-or-reload rule as onRefresh.
        if (msg.getFlag() == 509) {
            if (loadingMore) {
                refreshPending = true;
                return;
            }
            page=1;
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
