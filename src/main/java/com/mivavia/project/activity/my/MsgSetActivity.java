/*
 * Lists the user's notification settings from the server and sends a change when a row's switch
 * toggles. initData requests the list with the stored token and member id, and onSuccess appends
 * the rows to the list shared with the adapter. onCheck records the toggled row, and changeMsgSet
 * sends that row's notice type. The reply to a change only shows the server message.
 */
package com.mivavia.project.activity.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.adapter.MsgSetAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.MsgSetListBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgSetActivity extends BaseActivity implements ApiRequestListener, MsgSetAdapter.CheckChangeListener {
    @BindView(R.id.recycler_msg_set)
    RecyclerView recyclerView;
    private MsgSetAdapter adapter;
    private UserModel userModel;
    private List<MsgSetListBean> list = new ArrayList<>();
    /**
     * Row of the latest toggle; onCheck sets it immediately before changeMsgSet reads it.
     */
    private int changePosition;

    @Override
    protected int getLayout() {
        return R.layout.activity_msg_set;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_msg_set, getString(R.string.str_msg_set));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgSetAdapter(list);
        adapter.setCheckChangeListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress();
        userModel = ConfigUtil.getInstate().getUserModel();
        // Expects a logged-in user; the same userModel is reused for every toggle request.
        BasicRequestOperaction.getInstance().msgSetList(this, userModel.token, userModel.member_id, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Rows are appended to the existing list. Progress is hidden once the list request completes.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MsgSetList.getId())) {
            BaseListBean<MsgSetListBean> bean = (BaseListBean<MsgSetListBean>) result;
            list.addAll(bean.getList());
            adapter.notifyDataSetChanged();
            hideProgress();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MsgSet.getId())) {
            ToastUtils.show(this,message);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // A failed list load also hides progress, so the spinner does not stay up.
        if (StringUtils.isEquals(method,ApiInterfaceTool.API_MsgSetList.getId())){
            hideProgress();
            ToastUtils.show(this,message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MsgSet.getId())) {
            ToastUtils.show(this,message);
        }
    }

    @Override
    public void onCheck(int position, boolean isCheck) {
        changePosition = position;
        changeMsgSet();
    }

    private void changeMsgSet() {
        // The request carries only the row's notice type; the isCheck value that onCheck received
        // is not passed on.
        BasicRequestOperaction.getInstance().msgNoticeSet(this, userModel.token, userModel.member_id, list.get(changePosition).getNotice_type(), this);
    }
}
