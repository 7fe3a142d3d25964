/*
 * Presents the signed-in member's collected rent posts in pages of ten and removes one from the
 * collection when its cancel button is confirmed in a dialog. initData resets the page and list
 * and calls loadData. Load more raises page before calling loadData. onSuccess and onError branch
 * on the method id to handle list replies and cancel replies separately. After a successful
 * cancel, the whole list is fetched again from page 1.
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
import com.mivavia.project.adapter.RentInfoAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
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
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragMyRentCollected extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener, BaseQuickAdapter.OnItemChildClickListener, TwoBtnDialogFragment.TBDialogListener {

    /**
     * Refreshed in loadData and reused by rightClick, which therefore needs a prior load.
     */
    private UserModel userModel;
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;
    private RentInfoAdapter adapter;
    /**
     * All rent rows loaded so far; it is changed in place and then announced to the adapter with
     * notifyDataSetChanged.
     */
    private List<RentInfoBean> myRentList = new ArrayList<>();
    /**
     * Current list page, 1-based; it goes up on load more and back down if that request fails.
     */
    private int page = 1;
    private View emptyView;
    private TwoBtnDialogFragment dialogFragment;
    /**
     * Adapter position saved on a cancel tap for use in rightClick.
     */
    private int cancelPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // Refreshing is only through initData and load more, since pull-to-refresh is disabled.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RentInfoAdapter(myRentList, 0);
        adapter.isMyCollection(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        // Shown only when a reply leaves the list with zero rows.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tv.setText("暂无数据");
    }

    @Override
    protected void initData() {
        showProgress();
        page = 1;
        // Clears visible rows immediately; the page-1 reply clears once more before adding.
        myRentList.clear();
        loadData();
    }

    private void loadData(){
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("page", page);
        // Kept in step with the size check in onSuccess, which relies on pages of 10.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myCollectedRent(getActivity(), params, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntentUtils.entoRentDetail(getActivity(), myRentList.get(position).getRent_id(), 0);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_MyCollectedRent.getId())){
            // Called only for list replies; cancel replies leave the load-more state untouched.
            adapter.loadMoreComplete();
            BaseListBean<RentInfoBean> bean = (BaseListBean<RentInfoBean>) result;
            if(page == 1){
                myRentList.clear();
            }
            if(bean.getList().size() >0)
                myRentList.addAll(bean.getList());
            // A page under 10 rows ends paging: 9 rows gives 9 < 10 and loadMoreEnd; 10 rows lets
            // one more page be requested.
            if (bean.getList().size() < 10){
                adapter.loadMoreEnd();
            }
            if(myRentList.size() == 0){
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_RentCollected.getId())){
            ToastUtils.show(getActivity(), message);
            // A reload from page 1 keeps the later pages from shifting past the cancelled row.
            initData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_MyCollectedRent.getId())){
            adapter.loadMoreComplete();
            // Rolls back the increment so a failed page 5 leaves page at 4 and is retried on the
            // next load more; page 1 stays at 1.
            if(page > 1) page--;
            ToastUtils.show(getActivity(), message);
        }
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_RentCollected.getId())){
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_cancel_collection_rent:
                cancelPosition = position;
                // The dialog and its listener are set up on the first tap and reused afterwards.
                if(dialogFragment == null){
                    dialogFragment = new TwoBtnDialogFragment();
                    dialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(),getFragmentManager(),107, dialogFragment);
                break;
        }
    }

    @Override
    public void leftClick(int type) {

    }

    @Override
    public void rightClick(int type) {
        // Sends the cancel for the rent id at cancelPosition; the result comes back under the
        // rent-collected method id.
        BasicRequestOperaction.getInstance().rentCollected(getActivity(), userModel.member_id, userModel.token, myRentList.get(cancelPosition).getRent_id(), this);

    }
}
