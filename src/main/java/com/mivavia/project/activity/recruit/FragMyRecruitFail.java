/*
 * Shows a paged, pull-to-refresh list of recruit rows fetched with verify_sta 2, and lets the user
 * open a row, edit it or delete it. loadData sends the current page to loadMyRecruitList, and
 * onSuccess either replaces the list (page 1) or appends to it, while onError steps page back.
 * Refresh, load-more and EventBus messages share page, loadingMore and refreshPending, so a
 * refresh asked for during a load-more waits until finishLoadMore runs it. Deleting goes through a
 * two-button dialog whose rightClick sends editRecruitSta for the row at childPosition, and the
 * reply removes changingBean from the list.
 */
package com.mivavia.project.activity.recruit;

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
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.RecruitInfoBean;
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

public class FragMyRecruitFail extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.up_ing_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.up_ing_recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_i_need_release)
    Button btnRelease;

    /**
     * Built in initView over myRecruitList itself, so changes to that list show after
     * notifyDataSetChanged.
     */
    private MyJRAdapter adapter;
    /**
     * Holds every page loaded so far, in request order, and is cleared only when a page-1 reply
     * arrives.
     */
    private List<RecruitJobBean> myRecruitList = new ArrayList<>();
    private View emptyView;
    private TwoBtnDialogFragment twoBtnDialogFragment;
    private UserModel userModel;
    /**
     * 1-based page sent to the server. It is raised before a load-more request, lowered again if
     * that request fails, and reset to 1 by refresh.
     */
    private int page = 1;
    /**
     * True from onLoadMoreRequested until finishLoadMore, and tells onRefresh and modifyRent to
     * defer their reload.
     */
    private boolean loadingMore;
    /**
     * Set when a reload is asked for during a load-more; finishLoadMore consumes it and runs
     * onRefresh once.
     */
    private boolean refreshPending;
    /**
     * Row of the last child click. rightClick reads its r_id.
     */
    private int childPosition;
    /** The row sent with the last state change, removed when its reply arrives. */
    private RecruitJobBean changingBean;
    /**
     * Sent as "type" with editRecruitSta; only the delete click sets it, to 1.
     */
    private int chaneSta;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_up_ing;
    }

    @Override
    protected void initView() {
        // Registering here pairs with the unregister in onDestroy, so modifyRent receives events
        // only in between.
        EventBus.getDefault().register(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new MyJRAdapter(myRecruitList, 2, 4);
        adapter.setOnItemChildClickListener(this);
        // Passing recycler lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        // Inflated without a parent and attached only through setEmptyView once a reply leaves the
        // list empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        ((TextView) emptyView.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");
    }

    @Override
    protected void initData() {
        // The progress shown here is hidden by whichever of onSuccess or onError answers first.
        showProgress();
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        childPosition = position;
        switch (view.getId()) {
            case R.id.relayout_item_click_my_jr:
                IntentUtils.entoRecruitDetail(getActivity(), myRecruitList.get(position).getR_id(), 4, myRecruitList.get(position).getFail_reason());
                break;
            case R.id.tv_edit_my_jr:
                // Too many failed reviews: offer a call instead of editing again
                if (myRecruitList.get(position).getVerify_fail_num() >= 2) {
                    // The dialog is created once and reused; its listener is this fragment, so the
                    // type passed to skipTwoBtnDialog comes back in leftClick or rightClick.
                    if (twoBtnDialogFragment == null) {
                        twoBtnDialogFragment = new TwoBtnDialogFragment();
                        twoBtnDialogFragment.setOnYesListener(this);
                    }
                    // Type 118 returns to leftClick case 118, which dials the phone from
                    // AboutUsBean. For example, verify_fail_num 2 opens this dialog, while 1 goes
                    // straight to the edit screen.
                    SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 118, twoBtnDialogFragment);
                } else {
                    IntentUtils.entoReleaseRecruit(getActivity(), myRecruitList.get(position).getR_id(), 1);
                }
                break;

            case R.id.tv_delete_my_jr:
                chaneSta = 1;
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                // Type 113 is confirmed in rightClick case 113, which sends the change for the row
                // saved in childPosition.
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 113, twoBtnDialogFragment);
                break;
        }
    }

    private void loadData() {
        // The user model is read again on every load, and rightClick uses the copy from the latest
        // load.
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("verify_sta", 2);
        params.put("page", page);
        // Page size 10 matches the "fewer than 10" check in onSuccess that ends load-more.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().loadMyRecruitList(getActivity(), params, this);
    }

    @OnClick(R.id.btn_i_need_release)
    public void onClick() {
        IntentUtils.entoReleaseRecruit(getActivity(), 0, 0);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // The refresh spinner is stopped on any reply, whichever request it answers.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyRecruitList.getId())) {
            adapter.loadMoreComplete();
            RecruitInfoBean bean = (RecruitInfoBean) result;
            // Page 1 replaces the list and any other page appends. For example, if page 3 returns
            // 4 rows, they are appended and loadMoreEnd runs because 4 < 10.
            if (page == 1) {
                myRecruitList.clear();
            }
            if (bean.getRecruit_list().size() > 0) {
                myRecruitList.addAll(bean.getRecruit_list());
            }
            if (bean.getRecruit_list().size() < 10) {
                adapter.loadMoreEnd();
            }
            // An empty list brings back the release button and the empty view; any rows hide the
            // button.
            if (myRecruitList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            } else {
                btnRelease.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // Clears loadingMore and runs a queued refresh. After a page-1 load this only resets
            // the flags.
            finishLoadMore();
        }

        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EditMyRecruitSta.getId())) {
            // Removes the row that was sent with the state change, wherever it now sits.
            myRecruitList.remove(changingBean);
            if (myRecruitList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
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
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyRecruitList.getId())) {
            adapter.loadMoreComplete();
            // Undoing the raise from onLoadMoreRequested makes the next scroll ask for the same
            // page again. For example, if page 2 fails, page goes back to 1 and the next load-more
            // asks for 2.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(), message);
            finishLoadMore();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EditMyRecruitSta.getId())) {
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is set before the request goes out, so a refresh during it is queued rather
        // than resetting page mid-load.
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
    public void leftClick(int type) {
        switch (type) {
            case 118:
                AboutUsBean aboutUsBean = ConfigUtil.getInstate().getAboutUsBean();
                IntentUtils.entoTelCall(getActivity(), aboutUsBean.getPhone());
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        switch (type) {
            case 113:
                // The row object is saved at confirm time, because onSuccess removes it by
                // identity, not by index.
                changingBean = myRecruitList.get(childPosition);
                Map<String, Object> param = new HashMap<>();
                param.put("member_id", userModel.member_id);
                param.put("token", userModel.token);
                param.put("r_id", myRecruitList.get(childPosition).getR_id());
                param.put("type", chaneSta);
                BasicRequestOperaction.getInstance().editRecruitSta(getActivity(), param, this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // While a load-more is in flight, the reload is only queued; otherwise page resets to 1
        // and the list is fetched again.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRent(MessageEven msg) {
        // Flags 514 and 517 reload from page 1 under the same deferral rule as onRefresh; other
        // flags are ignored. Delivery is on the main thread.
        if (msg.getFlag() == 514 || msg.getFlag() == 517) {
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
        EventBus.getDefault().unregister(this);
    }
}
