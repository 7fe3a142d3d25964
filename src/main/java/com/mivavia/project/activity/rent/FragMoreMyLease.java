/*
 * Fragment listing the lease records of the member whose id comes in its arguments. initData
 * fetches one page of ten. The response is appended to myLeaseList, the same list instance given
 * to LeaseInfoAdapter, and the adapter is then told to redraw. Tapping a row opens the lease
 * detail for that row's machine id. Pull-to-refresh is switched off and no load-more listener is
 * set, and nothing changes page, so only page 1 is ever requested.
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
import com.mivavia.project.adapter.LeaseInfoAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.LeaseInfoBean;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragMoreMyLease extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        ApiRequestListener
{

    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;

    private LeaseInfoAdapter adapter;

    /**
     * Rows shown by the adapter. onSuccess appends to it and onItemClick indexes into it.
     */
    private List<LeaseInfoBean> myLeaseList = new ArrayList<>();
    private int page = 1;
    private int member_id;
    /**
     * Inflated once in initView and attached to the adapter only when a response leaves the list
     * empty.
     */
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {

        // Disabled because this fragment has no refresh handler.
        refreshLayout.setEnabled(false);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LeaseInfoAdapter(myLeaseList, 0);
        adapter.setOnItemClickListener(this);

        recycler.setAdapter(adapter);

        // Inflated with no parent, so it stays detached until setEmptyView takes it.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView textView = emptyView.findViewById(R.id.tv_content_empty_view);
        textView.setText("暂无数据");
    }

    @Override
    protected void initData() {
        // A missing key yields 0, which is sent unchanged as member_id; getArguments() must not be
        // null here.
        member_id = getArguments().getInt("put_key_member_id", 0);
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", member_id);
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().memberMachineList(getActivity(), params, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MemberMachineList.getId())) {
            BaseListBean<LeaseInfoBean> bean = (BaseListBean<LeaseInfoBean>) result;
            // Items are appended, never replaced. The empty view is set only if the list is still
            // empty after the append.
            myLeaseList.addAll(bean.getList());
            if (myLeaseList.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MemberMachineList.getId())) {
            ToastUtils.show(getContext(), message);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes myLeaseList directly, which works because the adapter is built on that
        // same list.
        IntentUtils.entoLeaseDetail(getActivity(), myLeaseList.get(position).getMachine_id(), 0);
    }
}
