/*
 * Shows the merchant's profile page when logged in: avatar, name, level badge, order count and
 * pending refund count. When logged out, it shows a login prompt instead. refreshView picks the
 * layout from the stored login state and, when logged in, requests member info, whose reply
 * processDetail draws. The fragment registers with EventBus in initView and unregisters in
 * onDestroy. In between, it reruns refreshView on login (500), logout (502) and refund success
 * (9016) events. Entries that need an account send logged-out users to the login screen; the
 * about, privacy, help and settings entries open without that check.
 */
package com.mivavia.project.sky.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.activity.RichTextActivity;
import com.mivavia.project.activity.login.LoginActivity;
import com.mivavia.project.activity.my.AboutUsActivity;
import com.mivavia.project.activity.my.HelpAndFeedActivity;
import com.mivavia.project.activity.my.PersonInfoActivity;
import com.mivavia.project.activity.my.RealNameAuthActivity;
import com.mivavia.project.activity.my.SystemSetActivity;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.GroupCodeBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.GroupCodeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家
 */
public class MeFragment extends BaseFragment implements ApiRequestListener {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_lever)
    ImageView ivLever;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_exit_num)
    TextView tvExitNum;

    /**
     * Cached after the first group-code reply, so later taps on the join entry reopen the dialog
     * without another request.
     */
    private GroupCodeDialog groupCodeDialog;
    private GroupCodeBean groupCodeBean;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        refreshView();
    }

    //普通消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(MessageEven msg) {
        // Flags other than 500 and 502 are ignored.
        switch (msg.getFlag()) {
            case 500://登录
            case 502://退出登录
                refreshView();
                break;
        }
    }

    //账号消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountChanged(AccountChanged changed) {
        // ExitCheckDetailActivity posts 9016 after a refund review succeeds, so the refund count
        // shown here is reloaded.
        switch (changed.sign) {
            case 9016://退款成功
                refreshView();
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Replies are told apart by method id. The group-code branch stores the bean and a new
        // dialog, then shows the group QR code through SkipDialogUtil.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GroupCode.getId())) {//加入群聊
            groupCodeBean = (GroupCodeBean) result;
            groupCodeDialog = new GroupCodeDialog();
            SkipDialogUtil.skipGroupCodeDialog(getActivity(), getFragmentManager(), groupCodeBean.getGroup_qrcode(), groupCodeDialog);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_MemberInfo.getId())) {//我的信息
            processDetail((UserModel) result);
        }
    }

    /**
     * Errors from either request only show the message; the values already on screen stay.
     */
    @Override
    public void onError(String method, int statusCode, String message) {
        showToast(message);
    }


    private void processDetail(UserModel bean) {
        BitmapUtils.getInstance().loadCircleImageWithLine(getActivity(), ivHeader, bean.member_avatar, R.drawable.head_portrait, R.drawable.head_portrait);
        tvName.setText(bean.member_name);

        tvOrderNum.setText(bean.mer_order_num + "");
        tvExitNum.setText(bean.refund_apply_count + "");
        // Levels 2, 3 and 4 each map to a badge; any other level leaves the badge image as it was.
        switch (bean.member_level) {
            case 2:
                ivLever.setImageResource(R.drawable.normal);
                break;
            case 3:
                ivLever.setImageResource(R.drawable.formal);
                break;
            case 4:
                ivLever.setImageResource(R.drawable.starlevel);
                break;
            default:
                break;

        }
    }


    /**
     * 获取个人信息
     */
    private void getPersonMsg() {
        // Checked again here, so a call made while logged out sends no request.
        if (ConfigUtil.getInstate().isLogin()) {
            BasicRequestOperaction.getInstance().memberInfo(_mActivity, new RequestParams()
                    .putToken().putMemberId().get(), this);
        }
    }

    /**
     * These four entries open their screens without a login check.
     */
    @OnClick({R.id.tv_about, R.id.tv_protocol, R.id.tv_help, R.id.tv_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_about://关于我们
                startActivity(AboutUsActivity.getIntent(_mActivity));
                break;
            case R.id.tv_protocol://隐私协议
                startActivity(RichTextActivity.getIntent(_mActivity, 122));
                break;
            case R.id.tv_help://帮助与反馈
                startActivity(HelpAndFeedActivity.getIntent(_mActivity));
                break;
            case R.id.tv_set://系统设置
                startActivity(SystemSetActivity.getIntent(_mActivity));
                break;
        }
    }

    @OnClick({R.id.rl_person, R.id.ll_no_login, R.id.ll_order, R.id.ll_exit_check, R.id.ll_verify, R.id.ll_withdraw, R.id.tv_invite, R.id.tv_certificate, R.id.tv_join})
    public void loginClick(View view) {
        // While logged out, any entry in this group opens the login screen, whichever one was
        // tapped, so the switch below runs only for a logged-in user.
        if (!ConfigUtil.getInstate().isLogin())
            startActivity(LoginActivity.getIntent(_mActivity));
        else {
            switch (view.getId()) {
                case R.id.rl_person://个人资料
                    startActivity(PersonInfoActivity.getIntent(_mActivity));
                    break;
                case R.id.ll_no_login://未登录
                    startActivity(LoginActivity.getIntent(_mActivity));
                    break;
                case R.id.ll_order://商家订单
                    startActivity(MerchantOrderActivity.getIntent(_mActivity));
                    break;
                case R.id.ll_exit_check://退款审核
                    startActivity(ExitCheckActivity.getIntent(_mActivity));
                    break;
                case R.id.ll_verify://订单核销
                    startActivity(ScanQueryActivity.getIntent(_mActivity));
                    break;
                case R.id.ll_withdraw://提现管理
                    startActivity(WithdrawOrderActivity.getIntent(_mActivity));
                    break;
                case R.id.tv_invite://邀请好友
                    UserModel userModel = ConfigUtil.getInstate().getUserModel();
                    // The share address is built by putting the stored user's member id and token
                    // into the SHARE_URL format string, in that order.
                    String url = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                    IntentUtils.entoXWeb(getActivity(), url, -1);
                    break;
                case R.id.tv_certificate://实名认证
                    startActivity(RealNameAuthActivity.getIntent(_mActivity));
                    break;
                case R.id.tv_join://加入群聊
                    // The first tap requests the group code, and onSuccess shows the dialog; later
                    // taps reuse the cached bean and dialog.
                    if (groupCodeBean == null) {
                        BasicRequestOperaction.getInstance().groupCode(getActivity(), this);
                    } else {
                        SkipDialogUtil.skipGroupCodeDialog(getActivity(), getFragmentManager(), groupCodeBean.getGroup_qrcode(), groupCodeDialog);
                    }
                    break;
            }
        }
    }

    /**
     * 更新页面
     */
    private void refreshView() {
        // When logged out, the counts reset to "0" and the avatar to the default image, so figures
        // from an earlier login do not stay on screen.
        if (ConfigUtil.getInstate().isLogin()) {
            llLogin.setVisibility(View.VISIBLE);
            llNoLogin.setVisibility(View.GONE);
            getPersonMsg();
        } else {
            llLogin.setVisibility(View.GONE);
            llNoLogin.setVisibility(View.VISIBLE);
            tvOrderNum.setText("0");
            tvExitNum.setText("0");
            ivHeader.setImageResource(R.drawable.head_portrait);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
