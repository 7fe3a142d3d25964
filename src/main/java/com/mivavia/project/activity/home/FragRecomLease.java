/*
 * Shows the recommended lease listings with load-more paging, and checks login and a view
 * allowance before a listing opens. loadData requests the current page; onSuccess appends rows and
 * stops paging on a short page, and onError steps the page back. Item taps lead to login, straight
 * to the detail, or to a two-button dialog of type 103. That dialog appears when an unread listing
 * belongs to another member and ConfigUtil.haveTimes(3) fails; its left button opens a share web
 * page. Taps on badge areas inside a row open a one-button dialog keyed by the tapped area.
 */
package com.mivavia.project.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.LeaseInfoAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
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
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.OneBtnDialogFragment;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐租赁碎片
 */
public class FragRecomLease extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        ApiRequestListener, TwoBtnDialogFragment.TBDialogListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;

    /**
     * Rows in adapter order. Positions from the click callbacks index this list directly.
     */
    private List<LeaseInfoBean> myLeaseList = new ArrayList<>();
    private LeaseInfoAdapter adapter;
    /**
     * Page number, starting at 1. It is raised on load-more and stepped back when that request
     * fails.
     */
    private int page = 1;
    /**
     * Created on first use with this fragment as its listener, then reused for later dialogs.
     */
    private TwoBtnDialogFragment noLeaseLookDialog;
    /**
     * Created on first use and reused for every badge dialog.
     */
    private OneBtnDialogFragment oneBtnDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is disabled; more rows come only from load-more.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LeaseInfoAdapter(myLeaseList, 0);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress();
        loadData();
    }

    private void loadData() {
        BasicRequestOperaction.getInstance().recomMachineList(getActivity(), page, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ConfigUtil.getInstate().isLogin()) {
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            // Own listings and listings already marked read open without calling haveTimes. For
            // example, another member's unread listing opens when haveTimes(3) is true; when it is
            // false, dialog 103 is shown instead.
            if (userModel.member_id != myLeaseList.get(position).getMember_id() && myLeaseList.get(position).getIs_read() != 1) {
                if (ConfigUtil.getInstate().haveTimes(3)) {
                    // Marked read locally before opening, so a later tap on the same row skips the
                    // haveTimes check.
                    myLeaseList.get(position).setIs_read(1);
                    IntentUtils.entoLeaseDetail(getActivity(), myLeaseList.get(position).getMachine_id(), 0);
                } else {
                    // The same type 103 selects the branch in leftClick.
                    showDialogFrag(103);
                }
            } else {
                IntentUtils.entoLeaseDetail(getActivity(), myLeaseList.get(position).getMachine_id(), 0);
            }
        } else {
            IntentUtils.entoLogin(getActivity());
        }
    }

    private void showDialogFrag(int type) {
        if (noLeaseLookDialog == null) {
            noLeaseLookDialog = new TwoBtnDialogFragment();
            // The listener is set only once, at creation. leftClick and rightClick receive the
            // dialog type to tell dialogs apart.
            noLeaseLookDialog.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), type, noLeaseLookDialog);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        adapter.loadMoreComplete();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecomMachineList.getId())) {
            BaseListBean<LeaseInfoBean> bean = (BaseListBean<LeaseInfoBean>) result;
            if (bean.getList().size() > 0) {
                myLeaseList.addAll(bean.getList());
            }
            // Fewer than 10 rows is treated as the last page, and load-more stops.
            if (bean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        adapter.loadMoreComplete();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecomMachineList.getId())) {
            // Restores the page that failed, so the next load-more retries it. Page 1 is left as
            // is.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(),message);
        }
    }

    @Override
    public void leftClick(int type) {
        switch (type) {
            case 103:
                // With no user model, the share URL is formatted with null member id and token.
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                String shareUrl;
                if (userModel == null) {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, null, null);
                } else {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                }
                IntentUtils.entoXWeb(getActivity(), shareUrl, -1);
                break;
            default:
                break;
        }
    }

    /**
     * No action is taken here for any dialog type.
     */
    @Override
    public void rightClick(int type) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each tapped area maps to its own dialog key: enterprise 120, star 104, real-name 105.
        // Each passes an empty content string.
        switch (view.getId()) {
            case R.id.linear_enterprise_item_lease:
                oneBtnDialog("", 120);
                break;
            case R.id.linear_star_item_lease:
                oneBtnDialog("", 104);
                break;
            case R.id.linear_real_lease_info:
                oneBtnDialog("", 105);
                break;
            default:
                break;
        }
    }

    /**
     * A single dialog instance is created lazily and reused for every key.
     */
    private void oneBtnDialog(String content, int key) {
        if (oneBtnDialogFragment == null) {
            oneBtnDialogFragment = new OneBtnDialogFragment();
        }
        SkipDialogUtil.skipOneBtnDialog(getActivity(), getFragmentManager(), content, key, oneBtnDialogFragment);
    }
}
