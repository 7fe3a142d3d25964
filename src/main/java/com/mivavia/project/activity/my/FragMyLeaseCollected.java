/*
 * Shows the signed-in member's collected lease machines as a paged list of ten rows per request,
 * and lets the user remove a machine from the collection after a confirm dialog. initData resets
 * to page 1 and calls loadData. The adapter's load-more callback raises page and calls loadData
 * again. onSuccess and onError use the method id to tell a list reply from a cancel reply, then
 * update the shared list, the page counter and the adapter. A cancel runs from onItemChildClick to
 * the dialog, then rightClick, then onSuccess, which reloads from page 1.
 */
package com.mivavia.project.activity.my;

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

public class FragMyLeaseCollected extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener, BaseQuickAdapter.OnItemClickListener, TwoBtnDialogFragment.TBDialogListener {

    /**
     * Re-read on every loadData call; rightClick uses it, so a cancel needs at least one earlier
     * load.
     */
    private UserModel userModel;
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;
    private LeaseInfoAdapter adapter;
    /**
     * Holds every page loaded so far, in order; it is given to the adapter and changed in place
     * before each notifyDataSetChanged.
     */
    private List<LeaseInfoBean> myLeaseList = new ArrayList<>();
    /**
     * 1-based number of the latest list request; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    private View emptyView;
    private TwoBtnDialogFragment dialogFragment;
    /**
     * Adapter position of the row whose cancel button was tapped; it is kept until the dialog's
     * right button calls rightClick.
     */
    private int cancelPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is off, so the list only reloads through initData or grows through load
        // more.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new LeaseInfoAdapter(myLeaseList, 0);
        adapter.isMyCollection(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        // Inflated once with no parent and given to the adapter only when a reply leaves the whole
        // list empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tv.setText("暂无数据");
    }

    @Override
    protected void initData() {
        showProgress();
        page = 1;
        // Clearing here empties the screen while the first page loads; the page-1 reply clears
        // again before adding rows.
        myLeaseList.clear();
        loadData();
    }

    private void loadData(){
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("page", page);
        // Must match the 10 that onSuccess compares against, or the end of the list is
        // misdetected.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myCollectedMachine(getActivity(), params, this);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_cancel_collection:
                cancelPosition = position;
                // Built once and reused; the listener is set only at creation because it is always
                // this fragment.
                if(dialogFragment == null){
                    dialogFragment = new TwoBtnDialogFragment();
                    dialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(),getFragmentManager(),107, dialogFragment);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData();

    }

    @Override
    public void leftClick(int type) {

    }

    @Override
    public void rightClick(int type) {
        BasicRequestOperaction.getInstance().machineCollected(getActivity(), userModel.member_id, userModel.token, myLeaseList.get(cancelPosition).getMachine_id(), this);

    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // Runs for both reply types, so the load-more footer is released after a cancel reply too.
        adapter.loadMoreComplete();
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_MyCollectedMachine.getId())){
            BaseListBean<LeaseInfoBean> bean = (BaseListBean<LeaseInfoBean>) result;
            if(page == 1){
                myLeaseList.clear();
            }
            if(bean.getList().size() >0)
                myLeaseList.addAll(bean.getList());
            // A short page means no more rows: 7 returned gives 7 < 10 and load more stops;
            // exactly 10 lets one more request go out, which may come back empty and end it then.
            if (bean.getList().size() < 10){
                adapter.loadMoreEnd();
            }
            if(myLeaseList.size() == 0){
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_MachineCollected.getId())){
            ToastUtils.show(getActivity(), message);
            // A reload from page 1 keeps the later pages from shifting past the cancelled row.
            initData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        adapter.loadMoreComplete();
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_MyCollectedMachine.getId())){
            // Steps back so the failed page is requested again: a failed page 3 leaves page at 2,
            // and the next load more raises it to 3 again; page never drops below 1.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(), message);
        }
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_MachineCollected.getId())){
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntentUtils.entoLeaseDetail(getActivity(), myLeaseList.get(position).getMachine_id(), 0);
    }
}
