/*
 * Shows a paged list of the member's machines requested with status 4, ten rows per page, in a
 * RecyclerView with swipe-to-refresh and load-more. Clicks on a row's child views either open
 * another screen or show one shared two-button dialog keyed by a type number; the dialog's
 * leftClick/rightClick callbacks then send a delete or again-adjust request for the row saved at
 * click time. All request replies come back through onSuccess/onError, which branch on the method
 * id. The fields page, loadingMore and refreshPending keep a refresh from running while a
 * load-more request is still outstanding.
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
import com.mivavia.project.bean.AboutUsBean;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.LeaseInfoBean;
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

@SuppressWarnings("unchecked")
public class FragMyLeaseFail extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;
    private MyLeaseAdapter adapter;
    private List<LeaseInfoBean> myLeaseList = new ArrayList<>();
    /**
     * Page number of the last list request. onLoadMoreRequested raises it before sending, a failed
     * list request lowers it again, and a refresh sets it back to 1, which also makes onSuccess
     * replace the list instead of appending.
     */
    private int page = 1;
    /**
     * True from a load-more request until finishLoadMore handles its reply, success or error.
     */
    private boolean loadingMore;
    /**
     * Set when a refresh arrives during a load-more; finishLoadMore then runs the refresh.
     */
    private boolean refreshPending;
    /**
     * Reloaded from ConfigUtil on every loadData; the dialog callbacks read member_id and token
     * from it, so they depend on a list load having run first, which initData does.
     */
    private UserModel userModel;
    /**
     * Created on first use and reused for every dialog type, with this fragment as its listener.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;
    private View emptyView;
    /**
     * Row index of the last child click. The dialog callbacks use this index later.
     */
    private int childPosition;
    /** The row sent with the last state change, removed when its reply arrives. */
    private LeaseInfoBean changingBean;


    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new MyLeaseAdapter(myLeaseList, 4);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        // Inflated without a parent so it can be handed to adapter.setEmptyView whenever the list
        // ends up empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        textView.setText("暂无数据");
    }

    @Override
    protected void initData() {
        // Only the first load shows the progress indicator; every reply hides it.
        showProgress();
        loadData();
    }

    private void loadData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("status", 4);
        params.put("page", page);
        // Must stay in step with the size check of 10 in onSuccess that decides whether more pages
        // exist.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myMachineList(getActivity(), params, this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved before the switch because the dialog answer arrives later in leftClick/rightClick,
        // which read the row at this index again.
        childPosition = position;
        switch (view.getId()) {
            case R.id.linear_item_click:
                IntentUtils.entoLeaseDetail(getActivity(), myLeaseList.get(position).getMachine_id(), 2);
                break;
            case R.id.tv_edit_lease_my:
                // Rows whose fail_times is 2 or more get dialog type 118 instead of the edit
                // screen; for example 2 shows the dialog, 1 opens the edit screen.
                if (myLeaseList.get(position).getFail_times() >= 2) {
                    if (twoBtnDialogFragment == null) {
                        twoBtnDialogFragment = new TwoBtnDialogFragment();
                        twoBtnDialogFragment.setOnYesListener(this);
                    }
                    SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 118, twoBtnDialogFragment);
                } else {
                    IntentUtils.entoReleaseLease(getActivity(), myLeaseList.get(position).getMachine_id(), 2);
                }

                break;
            case R.id.tv_down_lease_my:
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                // Type 115 is answered in leftClick with an again-adjust request.
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 115, twoBtnDialogFragment);
                break;
            case R.id.tv_delete_lease_my:
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                // Type 113 is answered in rightClick with a delete request.
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 113, twoBtnDialogFragment);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Set before raising page so a refresh arriving before the reply is deferred.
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
        // Runs for every reply, whatever request it answers, so the spinner never stays on.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyMachineList.getId())) {
            // Lets the adapter fire the next load-more once this page is in.
            adapter.loadMoreComplete();
            BaseListBean baseListBean = (BaseListBean) result;
            // Page 1 means the first load or a refresh, so the old rows are replaced.
            if (page == 1) {
                myLeaseList.clear();
            }
            if (baseListBean.getList().size() > 0) {
                myLeaseList.addAll(baseListBean.getList());
            }
            // A page shorter than 10 is treated as the last: 7 rows call loadMoreEnd, while
            // exactly 10 rows leave load-more on, and a following empty page then ends it.
            if (baseListBean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
            if (myLeaseList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            // Clears loadingMore and runs a refresh that was deferred during this load-more.
            finishLoadMore();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteMachine.getId())) {
            // Removes the row that was sent with the state change, wherever it now sits.
            myLeaseList.remove(changingBean);
            if (myLeaseList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(), message);
        }

        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AgainAdjustMachine.getId())) {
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
            // Rolls back the failed page so the next load-more asks for the same page again; page
            // 1 is never lowered.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreComplete();
            ToastUtils.show(getActivity(), message);
            // Called on failure too, so a deferred refresh is not lost.
            finishLoadMore();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteMachine.getId())) {
            ToastUtils.show(getActivity(), message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AgainAdjustMachine.getId())) {
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void leftClick(int type) {
        switch (type) {
            case 118: {
                // Left button of type 118 dials the phone number from the cached AboutUsBean.
                AboutUsBean bean = ConfigUtil.getInstate().getAboutUsBean();
                IntentUtils.entoTelCall(getActivity(), bean.getPhone());
                break;
            }
            case 115:
                // Remembered so the reply removes this same object even if row positions change
                // before it arrives.
                changingBean = myLeaseList.get(childPosition);
                BasicRequestOperaction.getInstance().againAdjustMachine(getActivity(), userModel.member_id, userModel.token, myLeaseList.get(childPosition).getMachine_id(), this);
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        switch (type) {
            // Only type 113 reacts to the right button here; other types do nothing.
            case 113:
                changingBean = myLeaseList.get(childPosition);
                BasicRequestOperaction.getInstance().deleteMachine(getActivity(), userModel.member_id, userModel.token, myLeaseList.get(childPosition).getMachine_id(), this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Both requests share page, so a refresh sent now would make the load-more reply be read
        // as page 1; the refresh waits for finishLoadMore instead.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }
}
