/*
 * Shows the signed-in member's rent listings requested with status 1 as a paged list with
 * pull-to-refresh and load-more. Each row can open its details, open the edit screen, or be taken
 * down or deleted after a two-button confirmation. Page requests leave through loadData and return
 * through onSuccess or onError, which share page, myRentList and the loading flags. A refresh that
 * arrives during a load-more is deferred through refreshPending and replayed by finishLoadMore.
 * Take-down and delete act on the row saved in childPosition and changingBean, an EventBus event
 * with flag 508 reloads page one, and a successful take-down posts flag 509.
 */
package com.mivavia.project.activity.rent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

public class FragMyRentUp extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.up_ing_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.up_ing_recycler)
    RecyclerView recycler;

    private MyRentAdapter adapter;
    private List<RentInfoBean> myRentList = new ArrayList<>();
    /**
     * One-based page number sent with each list request: onLoadMoreRequested raises it before the
     * call, onError lowers it again when a later page fails, and the refresh paths reset it to 1.
     */
    private int page = 1;
    /**
     * True from a load-more request until its reply reaches finishLoadMore; while it is set,
     * refreshes are deferred instead of changing page in the middle of a request.
     */
    private boolean loadingMore;
    /**
     * Set when a refresh arrives during a load-more, so that finishLoadMore runs onRefresh once
     * after the load-more reply, however many refreshes arrived meanwhile.
     */
    private boolean refreshPending;
    /**
     * Read again on every loadData; rightClick uses its member id and token, so it needs loadData
     * to have run first, which initData does.
     */
    private UserModel userModel;
    /**
     * Created on the first take-down or delete tap and reused for both; the two actions are told
     * apart by the type code passed when the dialog is shown.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;
    /**
     * Row index of the last item-child click; the dialog confirm acts on this index.
     */
    private int childPosition;
    /** The row sent with the last state change, removed when its reply arrives. */
    private RentInfoBean changingBean;
    @BindView(R.id.btn_i_need_release)
    Button btnRelease;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_up_ing;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so modifyRent receives events for as long
        // as the fragment lives.
        EventBus.getDefault().register(this);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new MyRentAdapter(myRentList, 1);
        // 设置Item点击事件
        adapter.setOnItemChildClickListener(this);
        //设置上拉加载
        adapter.setOnLoadMoreListener(this, recycler);
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);

        //设置空数据
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tvEmpty.setText("暂无数据");
    }

    @Override
    protected void initData() {
        // Progress is shown for the first page, and every reply, success or error, hides it.
        showProgress();
        loadData();
    }


    /**
     * 设置Item点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the switch so that rightClick, which runs later, sends the same row.
        childPosition = position;
        // Routes by the tapped child view's id: the row body opens details, edit opens the release
        // screen, and take-down and delete show the shared dialog with codes 112 and 113, which
        // rightClick switches on.
        switch (view.getId()) {
            case R.id.relayout_item_click_my_rent://点击跳详情
                IntentUtils.entoRentDetail(getActivity(), myRentList.get(position).getRent_id(), 2);
                break;
            case R.id.tv_edit_rent_my://编辑
                IntentUtils.entoReleaseRent(getActivity(), myRentList.get(position).getRent_id(), 2);
                break;
            case R.id.tv_down_rent_my://下架
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 112, twoBtnDialogFragment);
                break;
            case R.id.tv_delete_rent_my://删除
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 113, twoBtnDialogFragment);
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);//会员ID
        params.put("token", userModel.token);//token
        // The fixed status 1 is this tab's filter, and page_size 10 matches the threshold of 10 in
        // onSuccess that ends load-more.
        params.put("status", 1);
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myRentList(getActivity(), params, this);
    }


    @Override
    public void onSuccess(String method, Object result, String message) {
        // The progress and the pull-refresh spinner are cleared for every reply, whatever request
        // it answers.
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyRentList.getId())) {//获取我的租赁列表
            adapter.loadMoreComplete();
            BaseListBean<RentInfoBean> bean = (BaseListBean<RentInfoBean>) result;
            // A first-page reply replaces the list, so a refresh or a 508 reload does not append
            // duplicates; later pages are appended.
            if (page == 1) {
                myRentList.clear();
            }
            if (bean.getList().size() > 0) {
                myRentList.addAll(bean.getList());
            }
            //没有更多数据 停止加载
            if (bean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }

            if (myRentList.size() == 0) {//如果没有数据，先显示空视图
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            // Called last, so a deferred refresh starts only after this page's rows are merged.
            finishLoadMore();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ChangeRentStatus.getId())){//修改租赁状态
            // Removes the row that was sent with the state change, wherever it now sits.
            myRentList.remove(changingBean);
            if (myRentList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(),message);
            EventBus.getDefault().post(new MessageEven(509));
        }
        if (StringUtils.isEquals(method,ApiInterfaceTool.API_DeleteRent.getId())){//删除租赁信息
            myRentList.remove(changingBean);
            if (myRentList.size() == 0) {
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
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyRentList.getId())) {
            // Rolls back the increment from onLoadMoreRequested: if page 3 fails, page returns to
            // 2, so the next load-more asks for 3 again; a failed page 1 stays at 1.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreComplete();
            ToastUtils.show(getActivity(), message);
            // Runs on failure too, so loadingMore is cleared and a deferred refresh still happens.
            finishLoadMore();
        }
        // A failed take-down or delete leaves the list and changingBean as they are and only shows
        // the server's message.
        if (StringUtils.isEquals(method,ApiInterfaceTool.API_ChangeRentStatus.getId())){
            ToastUtils.show(getActivity(),message);
        }
        if (StringUtils.isEquals(method,ApiInterfaceTool.API_DeleteRent.getId())){
            ToastUtils.show(getActivity(),message);
        }
    }

    /**
     * 上拉加载更多的回调
     */
    @Override
    public void onLoadMoreRequested() {
        // The flag is set before the request, so a refresh that arrives before the reply is
        // deferred rather than resetting page under it.
        loadingMore = true;
        page++;
        loadData();
    }

    /**
     * Ends the load-more state and replays at most one refresh that was deferred during it.
     */
    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    //-------------------------------------点击Dialog事件
    @Override
    public void leftClick(int type) {
    }

    @Override
    public void rightClick(int type) {
        // Saves the row at childPosition as changingBean, then sends its rent id with the member
        // id and token: 112 calls changeRentStatus and 113 calls deleteRent, and other codes do
        // nothing.
        switch (type) {
            case 112://下架
                changingBean = myRentList.get(childPosition);
                BasicRequestOperaction.getInstance().changeRentStatus(getActivity(), userModel.member_id, userModel.token, myRentList.get(childPosition).getRent_id(), this);
                break;
            case 113://删除
                changingBean = myRentList.get(childPosition);
                BasicRequestOperaction.getInstance().deleteRent(getActivity(), userModel.member_id, userModel.token, myRentList.get(childPosition).getRent_id(), this);
                break;
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        // Resetting to page 1 makes onSuccess clear the list before adding the reply.
        page = 1;
        loadData();
    }

    /**
     * 收到刷新事件后重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRent(MessageEven msg) {
        // Applies the same deferral as onRefresh while a load-more is in flight; events with other
        // flags are ignored.
        if (msg.getFlag() == 508) {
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
        // Without this, the EventBus would keep a reference to the destroyed fragment and keep
        // calling modifyRent.
        EventBus.getDefault().unregister(this);
    }
}
