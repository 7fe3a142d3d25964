/*
 * Shows the signed-in member's rents with list status 4 in a paged list with swipe-to-refresh. Row
 * buttons open the rent, edit it, or open a confirm dialog that republishes or deletes it. Editing
 * a rent with two or more failures opens a dialog that dials a phone number instead. Every request
 * reports back to this fragment, and onSuccess and onError branch on the method id. The fields
 * page, loadingMore and refreshPending keep a refresh from resetting page while a load-more reply
 * is still due.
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
import com.mivavia.project.bean.AboutUsBean;
import com.mivavia.project.bean.BaseListBean;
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

public class FragMyRentFail extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ApiRequestListener,
        BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.base_recycler)
    RecyclerView            recycler;
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout      refreshLayout;
    private List<RentInfoBean>       myRentList = new ArrayList<>();
    private MyRentAdapter   adapter;
    private View            emptyView;
    /**
     * 1-based page of the next list request; onSuccess reads it at reply time to decide between
     * replacing and appending.
     */
    private int             page = 1;
    /**
     * True while a load-more request is in flight; finishLoadMore clears it on both reply and
     * error.
     */
    private boolean         loadingMore;
    /**
     * Records a refresh that was deferred during load-more; finishLoadMore runs it once.
     */
    private boolean         refreshPending;
    /**
     * Set in loadData and reused by the dialog callbacks for member_id and token, so a list load
     * must run before any confirm; initData ensures it.
     */
    private UserModel       userModel;
    /**
     * Row index of the last child click. The dialog callbacks read it later to pick the rent.
     */
    private int             childPosition;
    /** The row sent with the last state change, removed when its reply arrives. */
    private RentInfoBean    changingBean;
    /**
     * Created lazily and shared by the three dialog types 113, 115 and 118.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        // The 4 is the same value sent as status in loadData.
        adapter = new MyRentAdapter(myRentList, 4);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        refreshLayout.setOnRefreshListener(this);
        recycler.setAdapter(adapter);
        // Inflated once and attached only when the list ends up empty after a reply.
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
                // after repeated failures editing is blocked; offer to call support instead
                if (myRentList.get(position).getFail_times()>=2) {
                    if (twoBtnDialogFragment == null) {
                        twoBtnDialogFragment = new TwoBtnDialogFragment();
                        twoBtnDialogFragment.setOnYesListener(this);
                    }
                    SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 118, twoBtnDialogFragment);
                }else{
                    // A fail count of 0 or 1 opens the edit screen directly.
                    IntentUtils.entoReleaseRent(getActivity(), myRentList.get(position).getRent_id(), 2);
                }
                break;
            case R.id.tv_down_rent_my:
                if (twoBtnDialogFragment == null) {
                    twoBtnDialogFragment = new TwoBtnDialogFragment();
                    twoBtnDialogFragment.setOnYesListener(this);
                }
                // Type 115 is answered in leftClick by a republish request; 113 below is answered
                // in rightClick by a delete.
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 115, twoBtnDialogFragment);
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
        params.put("status", 4);
        params.put("page", page);
        // page_size 10 must stay in step with the size < 10 end-of-paging check in onSuccess.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myRentList(getActivity(), params, this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        // Advanced before sending; onError steps it back on failure so the same page is retried.
        page++;
        loadData();
    }

    private void finishLoadMore() {
        loadingMore = false;
        // A refresh asked for during load-more is sent only now, after the load-more reply has
        // been applied.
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
            // A page 1 reply replaces the rows; later pages append to them.
            if (page == 1) {
                myRentList.clear();
            }
            if (bean.getList().size() > 0) {
                myRentList.addAll(bean.getList());
            }
            // For example, 10 rows keep paging open, while 6 rows call loadMoreEnd so no further
            // page is requested.
            if (bean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
            if (myRentList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            // Clears loadingMore and sends any deferred refresh.
            finishLoadMore();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteRent.getId())) {
            // Removes the row that was sent with the state change, wherever it now sits.
            myRentList.remove(changingBean);
            if (myRentList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(getActivity(), message);
        }
        // A successful republish also takes the captured row off this list, the same way a delete
        // does.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AgainAdjustRent.getId())) {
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
            // Page 1 is never lowered; a failed page 3 goes back to 2, so the next load-more asks
            // for 3 again.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(), message);
            finishLoadMore();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_DeleteRent.getId())) {
            ToastUtils.show(getActivity(), message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AgainAdjustRent.getId())) {
            ToastUtils.show(getActivity(), message);
        }
    }


    @Override
    public void leftClick(int type) {
        switch (type) {
            case 115: //重新发布
                // The row is captured now, so onSuccess removes this object and not whatever later
                // sits at childPosition.
                changingBean = myRentList.get(childPosition);
                BasicRequestOperaction.getInstance().againAdjustRent(getActivity(), userModel.member_id,userModel.token, myRentList.get(childPosition).getRent_id(), this);
                break;
            case 118:
                // Reached only from the edit button on a rent with at least two failures; the
                // number dialled comes from the stored about-us data.
                AboutUsBean aboutUsBean = ConfigUtil.getInstate().getAboutUsBean();
                IntentUtils.entoTelCall(getActivity(), aboutUsBean.getPhone());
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
        // Resetting page during load-more would make that reply be read as page 1, so the refresh
        // waits for finishLoadMore.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        loadData();
    }

}
