/*
 * Paged list of notices of one type, which comes from the intent, fetched ten at a time through
 * msgList with the member id and token. A first-page response replaces the list and later pages
 * are appended; a page shorter than ten ends load-more, and a failed later page rolls the page
 * counter back. Tapping an item opens a screen chosen by its notice type (message detail, lease or
 * rent detail, a web article, order screens). Recommendation notices open only if already read or
 * if ConfigUtil.haveTimes allows it, and otherwise show a dialog whose left button opens a share
 * page.
 */
package com.mivavia.project.activity.msg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.MsgListAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.MsgItemBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.OrderActivity;
import com.mivavia.project.sky.merchant.ExitCheckActivity;
import com.mivavia.project.sky.merchant.MerchantOrderActivity;
import com.mivavia.project.sky.merchant.WithdrawOrderActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.Helper;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MsgListActivity extends BaseActivity implements ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, TwoBtnDialogFragment.TBDialogListener {

    @BindView(R.id.recycler_msg_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_msg_list)
    SwipeRefreshLayout refreshLayout;
    private MsgListAdapter adapter;
    private List<MsgItemBean> list = new ArrayList<>();
    /**
     * One-based page counter, raised before a load-more request and lowered on its failure: if
     * page 2 fails, page goes back to 1, and the next load-more asks for page 2 again.
     */
    private int page = 1;
    private UserModel userModel;
    private int notice_type;
    private int lease_status;
    private int rent_status;

    private View emptyView;
    private TextView tvNoData;
    private String title;
    private TwoBtnDialogFragment noLookDialog;


    @Override
    protected int getLayout() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Falls back to -1 when the extra is missing, and that value is sent to the server
        // unchanged.
        notice_type = getIntent().getIntExtra("put_key_msg_type", -1);
        title = getIntent().getStringExtra("put_key_title");
        setToolBar(R.id.toolbar_msg_list, title);
        // Pull-to-refresh is turned off, so page 1 is loaded only by initData.
        refreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgListAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);

        // Inflated once here and attached only when a response leaves the list empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
        tvNoData = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
        tvNoData.setText("暂无数据");
    }

    @Override
    protected void initData() {
        userModel = (UserModel) ConfigUtil.getInstate().getUserModel();
        // Without a stored user nothing is requested, so the list stays blank without the empty
        // view.
        if (userModel != null) {
            showProgress();
            loadData();
        }

    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("notice_type", notice_type);
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("page", page);
        // Must agree with the threshold of 10 in onSuccess, or load-more would stop early or never
        // stop.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().msgList(this, params, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MsgList.getId())) {
            // Completes the pending load first, then ends paging on a short page: 7 items ends it,
            // while 10 items allows one more request, and an empty next page then ends it.
            adapter.loadMoreComplete();
            BaseListBean<MsgItemBean> bean = (BaseListBean<MsgItemBean>) result;

            if (page == 1) {
                list.clear();
            }

            if (bean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
            list.addAll(bean.getList());
            // The empty view is set only when nothing at all has loaded, never for an empty later
            // page.
            if (list.size() == 0) {
                adapter.setEmptyView(emptyView);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MsgList.getId())) {
            ToastUtils.show(this, message);
            // A page-1 failure only shows a toast, because there is no earlier page to go back to.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Notice type 4 and any type not listed open nothing, but the item is still marked checked
        // below.
        switch (list.get(position).getNotice_type()) {
            case 1:
                IntentUtils.entoMsgDetail(this, list.get(position));
                break;
            case 2:
                IntentUtils.entoLeaseDetail(this, list.get(position).getObject_id(), 1);
                break;
            case 3:
                IntentUtils.entoRentDetail(this, list.get(position).getObject_id(), 1);
                break;
            case 5:
                // Formatted with null member id and token first, then rebuilt with real values
                // when a user is logged in.
                String url = String.format(UrlAggregate.ARTICLE_URL,
                        list.get(position).getObject_id(), null, null);
                if (userModel != null) {
                    url = String.format(UrlAggregate.ARTICLE_URL,
                            list.get(position).getObject_id(), userModel.member_id, userModel.token);
                }
                IntentUtils.entoXWeb(this, url, list.get(position).getObject_id());
                break;
            case 6:
                // Sub-type 6 opens lease detail and 7 opens rent detail. An item already read
                // opens directly. An unread one opens only if haveTimes returns true for 3 or 1,
                // and it is then marked read locally so a later tap skips the check. Otherwise
                // dialog 103 is shown.
                if (list.get(position).getType() == 6) {
                    //租房
                    if (list.get(position).getIs_read() == 1) {
                        IntentUtils.entoLeaseDetail(this, list.get(position).getObject_id(), 0);
                    } else if (ConfigUtil.getInstate().haveTimes(3)/*次数够*/) {
                        list.get(position).setIs_read(1);
                        IntentUtils.entoLeaseDetail(this, list.get(position).getObject_id(), 0);
                    } else {
                        //次数不够
                        showDialogFrag(103);

                    }
                } else if (list.get(position).getType() == 7) {
                    //合租
                    if (list.get(position).getIs_read() == 1) {
                        IntentUtils.entoRentDetail(this, list.get(position).getObject_id(), 0);
                    } else if (ConfigUtil.getInstate().haveTimes(1)/*次数够*/) {
                        list.get(position).setIs_read(1);
                        IntentUtils.entoRentDetail(this, list.get(position).getObject_id(), 0);
                    } else {
                        //次数不够
                        showDialogFrag(103);
                    }

                }
                break;
            case 7:
                // Copies the adjust status into the in-memory user model before the auth screen
                // opens.
                userModel.company_status = list.get(position).getAdjust_status();
                IntentUtils.entoCompanyAuthSuccess(this);
                break;
            case 8:
                //商户订单
                startActivity(MerchantOrderActivity.getIntent(mContext));
                break;
            case 9:
                // The same notice type opens different screens depending on Helper.isMerchantRole.
                if (Helper.isMerchantRole()) {
                    startActivity(ExitCheckActivity.getIntent(mContext));
                } else {
                    //个人订单
                    startActivity(OrderActivity.getIntent(mContext, 5));
                }
                break;
            case 10:
                startActivity(OrderActivity.getIntent(mContext, 3));
                break;
            case 11:
                startActivity(WithdrawOrderActivity.getIntent(mContext));
                break;
            case 12:
                startActivity(WithdrawOrderActivity.getIntent(mContext));
                break;
        }

        // Marks the tapped item checked after any navigation and redraws the whole list so it
        // shows.
        list.get(position).setIs_check(1);
        adapter.notifyDataSetChanged();
    }


    /**
     * 显示两按钮Dialog
     */
    private void showDialogFrag(int type) {
        // One dialog instance is built with its listener and reused for every later show.
        if (noLookDialog == null) {
            noLookDialog = new TwoBtnDialogFragment();
            noLookDialog.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(MsgListActivity.this, getSupportFragmentManager(), type, noLookDialog);
    }


    @Override
    public void leftClick(int type) {
        // Only type 103 is handled: its left button opens the share page with the member id and
        // token, or with nulls when no user is stored.
        switch (type) {
            case 103:
                //分享
                String shareUrl;
                if (userModel == null) {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, null, null);
                } else {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                }
                IntentUtils.entoXWeb(this, shareUrl, -1);
                break;
        }
    }

    @Override
    public void rightClick(int type) {

    }
}
