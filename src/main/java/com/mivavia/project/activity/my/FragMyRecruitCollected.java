/*
 * Lists the signed-in member's collected recruitment posts ten at a time and lets a row's cancel
 * button remove a post after a confirm dialog. initData starts again at page 1. The adapter's
 * load-more callback raises page and fetches the next page through loadData. Replies come back
 * through onSuccess or onError, where the method id separates the list request from the
 * collection-change request. A confirmed cancel calls rightClick, and its success reloads the list
 * from page 1.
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
import com.mivavia.project.adapter.RecruitAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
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
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragMyRecruitCollected extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener, BaseQuickAdapter.OnItemChildClickListener, TwoBtnDialogFragment.TBDialogListener {

    /**
     * Set by each loadData call; rightClick reads its member id and token, so it needs an earlier
     * load.
     */
    private UserModel userModel;
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;
    private RecruitAdapter recruitAdapter;
    /**
     * Accumulates all loaded pages; it is passed to the adapter and mutated in place, followed by
     * notifyDataSetChanged.
     */
    private List<RecruitJobBean> recruitList = new ArrayList<>();
    /**
     * Page of the most recent list request, starting at 1; it is raised before load more and
     * rolled back on failure.
     */
    private int page = 1;
    private View emptyView;
    private TwoBtnDialogFragment dialogFragment;
    /**
     * Position of the tapped row, read later by rightClick once the dialog is confirmed.
     */
    private int cancelPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // With pull-to-refresh disabled, data changes only through initData and load more.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recruitAdapter = new RecruitAdapter(recruitList);
        recruitAdapter.isMyCollection(true);
        recruitAdapter.setOnItemClickListener(this);
        recruitAdapter.setOnItemChildClickListener(this);
        recruitAdapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(recruitAdapter);
        // Created without a parent and attached only when the list ends up with no rows.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tv.setText("暂无数据");
    }

    @Override
    protected void initData() {
        showProgress();
        page = 1;
        // Empties the list at once so stale rows are not shown while page 1 is requested.
        recruitList.clear();
        loadData();

    }

    private void loadData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("page", page);
        // The 10 here and the 10 in onSuccess must agree for the end-of-list check to hold.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().myCollectedRecruit(getActivity(), params, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntentUtils.entoRecruitDetail(getActivity(), recruitList.get(position).getR_id(), 1, "");
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyCollectedRecruit.getId())) {
            // Here load-more completion happens only for list replies, not for collection-change
            // replies.
            recruitAdapter.loadMoreComplete();
            RecruitInfoBean bean = (RecruitInfoBean) result;
            if (page == 1) {
                recruitList.clear();
            }
            if (bean.getRecruit_list().size() > 0)
                recruitList.addAll(bean.getRecruit_list());
            // Fewer than 10 rows means the last page: a reply of 4 gives 4 < 10 and stops load
            // more, while a full reply of 10 allows one more request.
            if (bean.getRecruit_list().size() < 10) {
                recruitAdapter.loadMoreEnd();
            }
            if (recruitList.size() == 0) {
                recruitAdapter.setEmptyView(emptyView);
            }
            recruitAdapter.notifyDataSetChanged();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecruitJobCollection.getId())) {
            ToastUtils.show(getActivity(), message);
            // A reload from page 1 keeps the later pages from shifting past the cancelled row.
            initData();
            recruitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MyCollectedRecruit.getId())) {
            // Undoes the increment so the same page is retried: if page 2 fails, page returns to 1
            // and the next load more asks for 2 again.
            if (page > 1) {
                page--;
            }
            recruitAdapter.loadMoreComplete();
            ToastUtils.show(getActivity(), message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecruitJobCollection.getId())) {
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_cancel_collection_job:
                cancelPosition = position;
                // Created lazily once; later taps reuse the same dialog and listener.
                if (dialogFragment == null) {
                    dialogFragment = new TwoBtnDialogFragment();
                    dialogFragment.setOnYesListener(this);
                }
                SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), 107, dialogFragment);
                break;
        }
    }

    @Override
    public void leftClick(int type) {

    }

    @Override
    public void rightClick(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        // Identifies the post by the id of the row at cancelPosition; type and sta travel with it
        // to the same collection endpoint.
        params.put("id", recruitList.get(cancelPosition).getR_id());
        params.put("type", 1);
        params.put("sta", 2);// 取消收藏
        BasicRequestOperaction.getInstance().recruitJobCollection(getActivity(), params, this);
    }
}
