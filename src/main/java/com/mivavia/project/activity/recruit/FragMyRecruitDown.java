/*
 * Lists the signed-in member's recruit entries, fetched with verify_sta 4 and ten per page. Each
 * row can be opened, edited, or given a state change of type 3 or type 1 after a confirm dialog.
 * Listing uses the same page, loadingMore and refreshPending scheme as the other list fragments:
 * page 1 replaces the rows, and a refresh that arrives during a load-more waits for
 * finishLoadMore. A state change starts in onItemChildClick, which records childPosition and opens
 * the shared dialog. It then goes to leftClick or rightClick, which capture the row in
 * changingBean and send the request, and the reply in onSuccess removes that row. EventBus flags
 * 515 and 517 reload from page 1, and a successful type 3 change posts flag 514.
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

public class FragMyRecruitDown extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.up_ing_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.up_ing_recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_i_need_release)
    Button btnRelease;

    private List<RecruitJobBean> myRecruitList = new ArrayList<>();
    private MyJRAdapter adapter;
    /**
     * Set by loadData, and reused by both state-change requests. Those requests therefore rely on
     * a list load having run first, which initData makes sure of.
     */
    private UserModel userModel;
    private View emptyView;
    private int page = 1;
    /**
     * loadingMore covers a load-more request until finishLoadMore, and refreshPending holds a
     * refresh or reload event that came in during it.
     */
    private boolean loadingMore;
    private boolean refreshPending;
    /**
     * A single dialog, created on first use and shared by both confirm prompts. leftClick acts
     * only on type 114 and rightClick only on type 113, the same numbers passed when the dialog is
     * shown.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;
    /**
     * childPosition is the adapter position of the row whose control was tapped last. chaneSta is
     * the type sent with the last state change, and onSuccess reads it again to decide whether to
     * post 514.
     */
    private int childPosition, chaneSta;
    /** The row sent with the last state change, removed when its reply arrives. */
    private RecruitJobBean changingBean;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_up_ing;
    }

    @Override
    protected void initView() {
        // Subscribes modifyRent for the life of the fragment, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new MyJRAdapter(myRecruitList, 2, 2);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tvInfo = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tvInfo.setText("暂无数据");
    }

    @Override
    protected void initData() {
        showProgress();
        loadData();
    }

    @OnClick(R.id.btn_i_need_release)
    public void onClick() {
        IntentUtils.entoReleaseRecruit(getActivity(), 0, 0);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the switch for every child click, so that the dialog callbacks later read
        // the row at this position.
        childPosition = position;
        switch (view.getId()) {
            case R.id.relayout_item_click_my_jr:
                IntentUtils.entoRecruitDetail(getActivity(), myRecruitList.get(position).getR_id(), 2, myRecruitList.get(position).getFail_reason());
                break;
            case R.id.tv_edit_my_jr:
                IntentUtils.entoReleaseRecruit(getActivity(),  myRecruitList.get(position).getR_id(), 1);
                break;
            case R.id.tv_down_my_jr:
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                // Only the dialog is shown here; nothing is sent until leftClick receives type
                // 114.
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 114, twoBtnDialogFragment);
                break;
            case R.id.tv_delete_my_jr:
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                // Nothing is sent until rightClick receives type 113.
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 113, twoBtnDialogFragment);
                break;
        }
    }

    private void loadData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("verify_sta", 4);
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().loadMyRecruitList(getActivity(), params, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyRecruitList.getId())) {
            // As with a short page anywhere in this list, a reply with fewer than 10 rows ends
            // load-more after loadMoreComplete. For example, 3 rows on page 2 stop further
            // requests.
            adapter.loadMoreComplete();
            RecruitInfoBean recruitInfoBean = (RecruitInfoBean) result;
            if (page == 1) {
                myRecruitList.clear();
            }
            if (recruitInfoBean.getRecruit_list().size() > 0) {
                myRecruitList.addAll(recruitInfoBean.getRecruit_list());
            }
            if (recruitInfoBean.getRecruit_list().size() < 10) {
                adapter.loadMoreEnd();
            }
            // The empty view and the release button appear only when no rows are left after this
            // reply.
            if (myRecruitList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            } else {
                btnRelease.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            finishLoadMore();
        }
        // Checked separately from the list branch, because the same callback receives replies for
        // both request types.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EditMyRecruitSta.getId())) {
            // Removes the row that was sent with the state change, wherever it now sits.
            myRecruitList.remove(changingBean);
            // Removing the last row shows the empty view and the release button, just as an empty
            // list load does.
            if (myRecruitList.size() == 0) {
                btnRelease.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(), message);
            // Only the type 3 change posts event 514; the type 1 change posts nothing.
            if (chaneSta == 3) {
                EventBus.getDefault().post(new MessageEven(514));
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMyRecruitList.getId())) {
            // Any failed list request ends the load-more indicator and releases a queued refresh.
            // Page steps back only for a later page: if page 3 fails, page returns to 2, and the
            // next load-more asks for page 3 again.
            adapter.loadMoreComplete();
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(), message);
            finishLoadMore();
        }
        // A failed state change leaves the row in place and only shows the message.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EditMyRecruitSta.getId())) {
            ToastUtils.show(getActivity(), message);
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
    public void leftClick(int type) {
        switch (type) {
            case 114:
                // The type is recorded before sending so that onSuccess can decide on the
                // follow-up event.
                chaneSta = 3;
                changingBean = myRecruitList.get(childPosition);
                // The member id and token come from userModel as set by the last loadData call,
                // and r_id comes from the row at childPosition.
                Map<String, Object> params = new HashMap<>();
                params.put("member_id", userModel.member_id);
                params.put("token", userModel.token);
                params.put("r_id", myRecruitList.get(childPosition).getR_id());
                params.put("type", chaneSta);
                BasicRequestOperaction.getInstance().editRecruitSta(getActivity(), params, this);
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        switch (type) {
            case 113:
                //删除
                chaneSta = 1;
                // The request has the same shape as the one in leftClick and differs only in the
                // type value.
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
        // Queued while a load-more is in flight, then run from finishLoadMore.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyRent(MessageEven msg) {
        // Both 515 and 517 trigger a reload from page 1.
        if (msg.getFlag() == 515 || msg.getFlag() == 517) {
            // Deferred during a load-more in the same way as onRefresh, and run later from
            // finishLoadMore.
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
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
