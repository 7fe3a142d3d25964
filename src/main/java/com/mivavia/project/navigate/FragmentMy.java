/*
 * Draws the member's profile page: avatar, name, four counters, a level badge and badges for
 * real-name and company checks, or a reset placeholder when logged out. Its data is the UserModel
 * stored in ConfigUtil. onResume requests fresh member info while logged in, and onSuccess stores
 * the reply and redraws through setView. initData also fetches the about-us data, which is saved
 * to ConfigUtil, and the group QR code, which is kept for the join-group dialog. From initView
 * until onDestroy the fragment is registered on EventBus and redraws on flags 500 to 503. Of the
 * two click handlers, one works for everyone and the other sends logged-out users to LoginActivity
 * first.
 */
package com.mivavia.project.navigate;

import android.annotation.SuppressLint;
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
import com.mivavia.project.bean.AboutUsBean;
import com.mivavia.project.bean.GroupCodeBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.sky.EnterActivity;
import com.mivavia.project.sky.OrderActivity;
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

public class FragmentMy extends BaseFragment implements ApiRequestListener {

    @BindView(R.id.tv_collection_num_my)
    TextView tvCollectNum;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_normal_my)
    ImageView ivNormalMy;
    @BindView(R.id.iv_formal_my)
    ImageView ivFormalMy;
    @BindView(R.id.iv_real_my)
    ImageView ivRealMy;
    @BindView(R.id.iv_company_my)
    ImageView ivCompanyAuto;
    @BindView(R.id.iv_star_my)
    ImageView ivStarMy;
    @BindView(R.id.tv_lease_num_my)
    TextView tvLeaseNum;
    @BindView(R.id.tv_rent_num_my)
    TextView tvRentNum;
    @BindView(R.id.iv_head_my)
    ImageView ivHead;
    @BindView(R.id.tv_name_my)
    TextView tvName;
    @BindView(R.id.linear_login_my)
    LinearLayout loginLinear;
    @BindView(R.id.linear_not_login_my)
    LinearLayout unLoginLinear;
    /**
     * Local copy of the member. loginClick reads member_id, token and company_status from it;
     * setView and a successful member-info reply replace it.
     */
    private UserModel userModel;

    /**
     * Created on the first join-group tap and reused for later taps.
     */
    private GroupCodeDialog groupCodeDialog;
    /**
     * Stays null until the group-code request succeeds; until then a join-group tap does nothing.
     */
    private GroupCodeBean groupCodeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        userModel = ConfigUtil.getInstate().getUserModel();
        // The logged-in layout is not drawn here; it is drawn once the member-info request sent
        // from onResume returns.
        if (!ConfigUtil.getInstate().isLogin()) {
            setView();
        }
    }

    @SuppressLint("WrongConstant")
    private void setView() {
        // The model is read again from ConfigUtil on each call, so a redraw after a login event
        // shows the newly saved member.
        userModel = ConfigUtil.getInstate().getUserModel();
        if (ConfigUtil.getInstate().isLogin()) {
            loginLinear.setVisibility(View.VISIBLE);
            unLoginLinear.setVisibility(View.GONE);
            BitmapUtils.getInstance().loadCircleImageWithLine(getActivity(), ivHead, userModel.member_avatar, R.drawable.head_portrait, R.drawable.head_portrait);
            tvName.setText(userModel.member_name);
            tvLeaseNum.setText(String.valueOf(userModel.machine_count));
            tvRentNum.setText(String.valueOf(userModel.rent_count));
            tvCollectNum.setText(String.valueOf(userModel.collect_count));
            tvOrder.setText(String.valueOf(userModel.order_num));
            // Levels 2, 3 and 4 each show one badge and hide the other two. Any other level leaves
            // all three badges as they were.
            switch (userModel.member_level) {
                case 2:
                    ivNormalMy.setVisibility(View.VISIBLE);
                    ivFormalMy.setVisibility(View.GONE);
                    ivStarMy.setVisibility(View.GONE);
                    break;
                case 3:
                    ivFormalMy.setVisibility(View.VISIBLE);
                    ivNormalMy.setVisibility(View.GONE);
                    ivStarMy.setVisibility(View.GONE);
                    break;
                case 4:
                    ivStarMy.setVisibility(View.VISIBLE);
                    ivFormalMy.setVisibility(View.GONE);
                    ivNormalMy.setVisibility(View.GONE);
                    break;
            }
            // Only the value 1 shows the badge; any other value hides it. The company badge below
            // follows the same rule.
            if (userModel.is_real == 1) {
                ivRealMy.setVisibility(View.VISIBLE);
            } else {
                ivRealMy.setVisibility(View.GONE);
            }
            if (userModel.is_company == 1) {
                ivCompanyAuto.setVisibility(View.VISIBLE);
            } else {
                ivCompanyAuto.setVisibility(View.GONE);
            }
        } else {
            // Logged out, the avatar goes back to the default image and every counter to "0". The
            // level and certification badges are not changed here.
            ivHead.setImageResource(R.drawable.head_portrait);
            loginLinear.setVisibility(View.GONE);
            unLoginLinear.setVisibility(View.VISIBLE);
            tvLeaseNum.setText("0");
            tvRentNum.setText("0");
            tvCollectNum.setText("0");
            tvOrder.setText("0");

        }
    }


    @Override
    protected void initData() {
        // Both requests are sent whether or not the user is logged in; their replies are handled
        // in onSuccess.
        BasicRequestOperaction.getInstance().aboutUs(getActivity(), this);
        getGroupCode();
    }

    private void getGroupCode() {
        BasicRequestOperaction.getInstance().groupCode(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The member info is fetched again on every resume while logged in, so counters changed on
        // other screens are up to date on return.
        if (ConfigUtil.getInstate().isLogin()) {
            BasicRequestOperaction.getInstance().memberInfo(_mActivity,
                    new RequestParams().putToken().putMemberId().get(), this);
        } else {
            setView();
        }
    }

    /**
     * These targets open their screens with no login check.
     */
    @OnClick({R.id.tv_login_my, R.id.tv_join_group_my, R.id.tv_about_us_my, R.id.tv_agreement_my, R.id.tv_help_feed_my, R.id.tv_system_set_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_my:
                IntentUtils.entoLogin(getActivity());
                break;
            case R.id.tv_join_group_my:
                // A tap is ignored until a group-code reply has arrived.
                if (groupCodeBean != null) {
                    if (groupCodeDialog == null) {
                        groupCodeDialog = new GroupCodeDialog();
                    }
                    SkipDialogUtil.skipGroupCodeDialog(getActivity(), getFragmentManager(), groupCodeBean.getGroup_qrcode(), groupCodeDialog);
                }
                break;
            case R.id.tv_about_us_my:
                startActivity(AboutUsActivity.getIntent(_mActivity));
                break;
            case R.id.tv_agreement_my://用户使用协议
                startActivity(RichTextActivity.getIntent(_mActivity, 122));
                break;
            case R.id.tv_help_feed_my:
                startActivity(HelpAndFeedActivity.getIntent(_mActivity));
                break;
            case R.id.tv_system_set_my:
                startActivity(SystemSetActivity.getIntent(_mActivity));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_enter, R.id.tv_invite_friend_my, R.id.tv_authen_real_my, R.id.tv_authen_company_my,
            R.id.relayout_to_info_my, R.id.ll_order, R.id.linear_my_lease, R.id.linear_my_rent,
            R.id.linear_my_collected, R.id.tv_job_want_my, R.id.tv_my_transport_lease})
    public void loginClick(View view) {
        // For every target in this set a logged-out user is sent to LoginActivity, whichever view
        // was tapped.
        if (!ConfigUtil.getInstate().isLogin()) {
            startActivity(LoginActivity.getIntent(_mActivity));
        } else {
            switch (view.getId()) {
                case R.id.tv_enter://进场报名申请
                    startActivity(EnterActivity.getIntent(_mActivity));
                    break;
                case R.id.ll_order://我的订单
                    startActivity(OrderActivity.getIntent(_mActivity));
                    break;
                case R.id.relayout_to_info_my://个人资料
                    startActivity(PersonInfoActivity.getIntent(_mActivity));
                    break;
                case R.id.linear_my_lease:
                    IntentUtils.entoMyLease(getActivity(), 0);
                    break;
                case R.id.linear_my_rent:
                    IntentUtils.entoMyRent(getActivity(), 0);
                    break;
                case R.id.linear_my_collected:
                    IntentUtils.entoMyCollected(getActivity());
                    break;
                case R.id.tv_job_want_my://委托求
                    IntentUtils.entoMyJob(getActivity(), 0);
                    break;
                case R.id.tv_my_transport_lease://委托运输挂牌
                    IntentUtils.entoMyTransport(getActivity());
                    break;
                case R.id.tv_invite_friend_my://邀请好友
                    // member_id and token from the cached model fill SHARE_URL's placeholders in
                    // that order.
                    String url = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                    IntentUtils.entoXWeb(getActivity(), url, -1);
                    break;
                case R.id.tv_authen_real_my://实名认证
                    startActivity(RealNameAuthActivity.getIntent(_mActivity));
                    break;
                case R.id.tv_authen_company_my://公司认证
                    // A company_status of 0 opens the company check form with a null argument; any
                    // other value opens the success page.
                    if (userModel.company_status == 0) {
                        IntentUtils.entoCompanyAuth(getActivity(), null);
                    } else {
                        IntentUtils.entoCompanyAuthSuccess(getActivity());
                    }
                    break;
            }
        }

    }


    @SuppressLint("WrongConstant")
    @Override
    public void onSuccess(String method, Object result, String message) {
        // The three checks are separate ifs on the method id, so one listener serves the
        // group-code, about-us and member-info replies.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GroupCode.getId())) {
            groupCodeBean = ((GroupCodeBean) result);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AboutUs.getId())) {
            AboutUsBean bean = (AboutUsBean) result;
            ConfigUtil.getInstate().setAboutUsBean(bean, true);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MemberInfo.getId())) {
            UserModel memberBean = (UserModel) result;
            // A null member reply keeps the previous model and leaves the view as it was.
            if (memberBean != null) {
                userModel = memberBean;
                ConfigUtil.getInstate().setUserModel(memberBean, true);
                setView();
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Failures of these requests change nothing. groupCodeBean stays null, so join-group stays
        // inactive until a later request succeeds.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GroupCode.getId())) {
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MemberInfo.getId())) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(MessageEven msg) {
        // Only flags 500 to 503 cause a redraw; other flags, such as the 510 posted from the
        // message list, are ignored here. setView checks the login state again, so the same call
        // covers both login and logout.
        if (msg.getFlag() == 500 || msg.getFlag() == 501 || msg.getFlag() == 502 || msg.getFlag() == 503) {
            setView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
