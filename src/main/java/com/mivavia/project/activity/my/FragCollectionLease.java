/*
 * Shows a swipeable list backed by a local list that starts with one empty LeaseInfoBean. initData
 * loads nothing, so that one row is all the list holds. Tapping the row's click area calls
 * IntentUtils.entoLogin.
 */
package com.mivavia.project.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.LeaseInfoAdapter;
import com.mivavia.project.bean.LeaseInfoBean;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class FragCollectionLease extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;
    private List<LeaseInfoBean> myLeaseList = new ArrayList<>();
    private LeaseInfoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is switched off because this fragment has no loading path for it to
        // start.
        refreshLayout.setEnabled(false);
        // A single default-constructed bean makes the adapter draw one row.
        myLeaseList.add(new LeaseInfoBean());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets SwipeItemLayout rows receive swipe gestures inside the RecyclerView.
        recycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        adapter = new LeaseInfoAdapter(myLeaseList, 0);
        adapter.setOnItemChildClickListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only linear_item_click is handled; other child ids fall through the switch with no
        // action.
        switch (view.getId()) {
            case R.id.linear_item_click:
                IntentUtils.entoLogin(getActivity());
                break;
        }
    }
}
