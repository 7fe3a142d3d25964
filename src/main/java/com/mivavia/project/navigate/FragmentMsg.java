/*
 * Shows the logged-in member's message categories in a pull-to-refresh list. initView sets the
 * title and builds the adapter. The first load and every later one go through onRefresh: the first
 * from initData, later ones from a pull or from the fragment becoming visible. When logged in,
 * onRefresh sends the msgType request; the reply comes back through onSuccess or onError, matched
 * by method id. processList fills the list and posts a MessageEven with flag 510 when the unread
 * counts add up to zero. Any failure, empty reply or logged-out state clears the list and shows
 * the empty view.
 */
package com.mivavia.project.navigate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.mivavia.project.R;
import com.mivavia.project.adapter.MsgFragAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.MsgTypeBean;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class FragmentMsg extends BaseFragment implements ApiRequestListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private MsgFragAdapter msgFragAdapter;

    /**
     * Takes no arguments, so the fragment needs no Bundle.
     */
    public static FragmentMsg newInstance() {
        return new FragmentMsg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg1;
    }

    @Override
    protected void initView() {
        // The adapter is created here, and processList and setEmptyView both dereference it, so
        // this must run before the first refresh.
        setTitle();
        initAdapter();
    }

    @Override
    protected void initData() {
        // The first load reuses the pull-to-refresh path, so both go through the same login check
        // and callbacks.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // No request is sent when logged out, so the spinner must be stopped here or it would keep
        // spinning.
        if (ConfigUtil.getInstate().isLogin()) {
            BasicRequestOperaction.getInstance().msgType(_mActivity,
                    new RequestParams().putMemberId().putToken().get(), this);
        } else {
            mSwipeRefresh.setRefreshing(false);
            setEmptyView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshing only once the adapter exists keeps a visibility change that comes before
        // initView from reaching processList or setEmptyView with no adapter.
        if (isVisibleToUser && msgFragAdapter != null) {
            onRefresh();
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // One listener serves all requests, so replies are filtered by method id. The unchecked
        // cast relies on the msgType reply being a BaseListBean of MsgTypeBean.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MsgType.getId())) {
            processList((BaseListBean<MsgTypeBean>) result);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MsgType.getId())) {
            // Clearing the list on error keeps old rows from staying on screen after a failed
            // refresh.
            mSwipeRefresh.setRefreshing(false);
            showToast(message);
            setEmptyView();
        }
    }

    private void processList(BaseListBean<MsgTypeBean> bean) {
        mSwipeRefresh.setRefreshing(false);
        // A null bean, a null list and an empty list all end in the empty view.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            msgFragAdapter.setNewData(bean.getList());
            handleMsgRead(bean);
        } else {
            setEmptyView();
        }
    }

    /**
     * 全部已读
     */
    private void handleMsgRead(BaseListBean<MsgTypeBean> bean) {
        // Adds up the unread counts across all types. Counts 2, 0 and 3 give 5 and post nothing;
        // if every count is 0 the sum is 0 and flag 510 is posted.
        int unRead = 0;
        for (MsgTypeBean msgTypeBean : bean.getList()
        ) {
            unRead += msgTypeBean.getUnread_count();
        }
        if (unRead == 0) {
            EventBus.getDefault().post(new MessageEven(510));
        }
    }

    private void setEmptyView() {
        // The backing list is cleared before the empty view is set, and the notify call makes the
        // RecyclerView redraw with no rows.
        msgFragAdapter.getData().clear();
        msgFragAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无消息"));
        msgFragAdapter.notifyDataSetChanged();
    }

    private void setTitle() {
        // The title view belongs to the toolbar's own layout, so it is looked up through mToolbar.
        TextView textView = mToolbar.findViewById(R.id.tv_toolbar_middle_title);
        textView.setText("消息");
        textView.setTextSize(18);
    }

    private void initAdapter() {
        // A pull gesture calls onRefresh on this fragment.
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        msgFragAdapter = new MsgFragAdapter();
        mRecyclerView.setAdapter(msgFragAdapter);
        msgFragAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row's notice type and its display name are passed to the message-list screen.
            MsgTypeBean item = msgFragAdapter.getItem(position);
            IntentUtils.entoMsgList(getActivity(), item.getNotice_type(),item.getNotice_type_zh());
        });

    }
}
