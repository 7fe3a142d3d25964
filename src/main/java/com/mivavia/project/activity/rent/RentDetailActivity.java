/*
 * Shows one rental listing and lets the user act on it. initData reads a listing id and an origin
 * flag from the intent and requests the details. The success callback stores the bean, fills the
 * views through setView, then asks for the remaining publish count, which is cached in ConfigUtil.
 * Taps are routed through onClick, which waits for loaded details for every action except report.
 * Contact, share and collect also need a bound phone number, or else they open a two-button dialog
 * whose left button leads to phone binding. A non-zero origin flag switches the page to an editing
 * layout.
 */
package com.mivavia.project.activity.rent;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.CheckTimesBean;
import com.mivavia.project.bean.RentDetailBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.TwoBtnDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 租赁详情页面
 */

public class RentDetailActivity extends BaseActivity implements ApiRequestListener,
        TwoBtnDialogFragment.TBDialogListener {

    @BindView(R.id.tv_machine_name_rent_detail)
    TextView tvMachineName;     //设备名

    @BindView(R.id.tv_machine_num_rent_detail)
    TextView tvMachineMun;      //设备台数

    @BindView(R.id.tv_look_rent_detail)
    TextView tvLook;            //浏览次数

    @BindView(R.id.tv_price_rent_detail)
    TextView tvPrice;           //租赁价格

    @BindView(R.id.tv_address_rent_detail)
    TextView tvAddress;         //地址

    @BindView(R.id.tv_need_num_rent_detail)
    TextView tvNeedMun;         //需求台数

    @BindView(R.id.tv_into_time_rent_detail)
    TextView tvIntoTime;        //进场时间

    @BindView(R.id.tv_machine_type_rent_detail)
    TextView tvMachineType;     //机械型号

    @BindView(R.id.tv_work_time_rent_detail)
    TextView tvWorkTime;        //工作时间

    @BindView(R.id.tv_pay_time_rent_detail)
    TextView tvPayTime;         //支付方式

    @BindView(R.id.tv_synopsis_rent_detail)
    TextView tvSynopsis;        //简介

    @BindView(R.id.iv_head_rent_detail)
    ImageView ivHead;           //头像

    @BindView(R.id.tv_name_rent_detail)
    TextView tvName;            //姓名

    @BindView(R.id.tv_release_time_rent_detail)
    TextView tvReleaseTime;     //发布时间

    @BindView(R.id.linear_star_rent_detail)
    LinearLayout linearStar;    //vip

    @BindView(R.id.linear_real_name_rent_detail)
    LinearLayout linearReal;    //实名

    @BindView(R.id.tv_phone_rent_detail)
    TextView tvPhone;           //电话联系

    @BindView(R.id.linear_audit_failed_rent)
    LinearLayout linearAuditFailed;     //未审核通过

    @BindView(R.id.tv_audit_failed_desc_rent)
    TextView tvFailedDesc;              //未通过描述

    @BindView(R.id.btn_modify_up_rent)
    Button btnModify;                   //修改按钮

    @BindView(R.id.linear_bottom_tent_detail)
    LinearLayout linearBottom;          //底部布局

    @BindView(R.id.tv_collection_rent_detail)
    TextView tvCollected;               //收藏

    @BindView(R.id.linear_jubao)
    LinearLayout linearJubao;           //举报

    @BindView(R.id.linear_rent_detail_rent_people)
    LinearLayout linearRentPeople;          //租赁人

    @BindView(R.id.linear_modify_rent_people)
    LinearLayout linearModifyInfo;          //修改页面联系人信息

    @BindView(R.id.tv_modify_contacts_man)
    TextView tvContactsMan;              //联系人

    @BindView(R.id.tv_modify_contacts_phone)
    TextView tvContactsPhone;            //联系人电话

    /**
     * Null until the detail request succeeds; onClick returns early while it is null for every
     * view except report, and the collect success path writes back into it.
     */
    private RentDetailBean rentDetailBean;

    /**
     * Listing id from the intent, 0 when the extra is absent; it is the id formatted into the
     * share link, whereas modify and collect use the id carried inside the loaded bean.
     */
    private int rent_id;

    private int from_where;     //非0 修改页面跳转 0其他页面跳转

    /**
     * Re-read from ConfigUtil on each contact, share and collect tap, so a phone number bound
     * after the page opened is seen without reloading the page.
     */
    private UserModel userModel;

    /**
     * Created on first use and reused for every dialog type; this activity listens to both of its
     * buttons.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_rent_detail;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is touched: the binding fills the annotated fields and
        // attaches the click listeners that call onClick.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_rent_detail, getString(R.string.str_rent_detail));
    }

    @Override
    protected void initData() {
        // The member id and token are read from this model on the next lines whenever an id is
        // present, so a user model has to be available here.
        userModel = ConfigUtil.getInstate().getUserModel();
        rent_id = getIntent().getIntExtra("put_key_rent_id", 0);
        from_where = getIntent().getIntExtra("put_key_from_where", 0);
        Map<String, Object> params = new HashMap<>();
        // With no id extra the params map stays empty and the request is still sent.
        if (rent_id != 0) {
            params.put("rent_id", rent_id);
            params.put("member_id", userModel.member_id);
            params.put("token", userModel.token);
        }
        // The activity passes itself as both context and listener; the answer comes back in
        // onSuccess or onError, keyed by the API id.
        BasicRequestOperaction.getInstance().loadRentDetail(this, params, this);
    }

    @OnClick({R.id.tv_look_more_rent_info, R.id.tv_collection_rent_detail, R.id.tv_share_rent_detail,
            R.id.btn_modify_up_rent, R.id.tv_jubao_rent_detail, R.id.tv_phone_rent_detail})
    public void onClick(View view) {
        // Report needs no listing data, so it bypasses the null guard; every other branch
        // dereferences rentDetailBean.
        if (rentDetailBean == null && view.getId() != R.id.tv_jubao_rent_detail) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_jubao_rent_detail:     //举报
                IntentUtils.entoFeedback(this);
                break;

            case R.id.tv_look_more_rent_info:   //查看更多信息
                IntentUtils.entoMyRentLease(this, rentDetailBean.getMember_id(), rentDetailBean.getMember_name(),
                        rentDetailBean.getMember_avatar());
                break;

            case R.id.btn_modify_up_rent:       //修改上传
                IntentUtils.entoReleaseRent(this, rentDetailBean.getRent_id(), from_where);
                break;

            case R.id.tv_collection_rent_detail:        //收藏
                userModel = ConfigUtil.getInstate().getUserModel();
                // An empty phone opens dialog type 119, whose left button (leftClick) starts phone
                // binding; the tap does nothing else.
                if (StringUtils.isEmpty(userModel.member_phone)) {
                    showDialogFrag(119);
                } else {
                    // is_collect is 1 when the listing loaded as collected or after a collect
                    // succeeds in onSuccess, so a second tap shows a toast instead of sending a
                    // second request.
                    if (rentDetailBean.getIs_collect() != 1) {
                        BasicRequestOperaction.getInstance().rentCollected(this, userModel.member_id, userModel.token,
                                rentDetailBean.getRent_id(), this);
                    } else {
                        ToastUtils.show(this, "不能重复收藏");
                    }
                }
                break;

            case R.id.tv_share_rent_detail:     //分享
                userModel = ConfigUtil.getInstate().getUserModel();
                if (StringUtils.isEmpty(userModel.member_phone)) {
                    showDialogFrag(119);
                } else {
                    // The link is built from the intent's rent_id through the UrlAggregate format;
                    // the title fills the string resource's placeholders in order with province,
                    // city, town, machine type and count.
                    UMWeb web = new UMWeb(String.format(UrlAggregate.SHARE_RENT_URL, rent_id));
                    web.setTitle(String.format(getString(R.string.str_share_rent_title_format),
                            rentDetailBean.getProvince_zh(), rentDetailBean.getCity_zh(), rentDetailBean.getTown_zh(),
                            rentDetailBean.getMachine_type(), rentDetailBean.getRent_num()));
                    web.setDescription(rentDetailBean.getRent_desc());
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                    config.setCancelButtonVisibility(true);
                    config.setTitleText("分享给好友");
                    config.setCancelButtonText("取消");
                    config.setCancelButtonTextColor(ContextCompat.getColor(this, R.color.text_blue));
                    config.setIndicatorVisibility(false);
                    config.setShareboardBackgroundColor(Color.WHITE);
                    // Only WeChat, WeChat Moments and QQ are offered; the outcome comes back
                    // through shareListener as a toast.
                    new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ).setCallback(shareListener).open(config);
                }
                break;

            case R.id.tv_phone_rent_detail:     //电话
                userModel = ConfigUtil.getInstate().getUserModel();
                if (StringUtils.isEmpty(userModel.member_phone)) {
                    //未绑定手机号码
                    showDialogFrag(119);
                } else {
                    IntentUtils.entoTelCall(this, rentDetailBean.getContact_phone());
                }
                break;

            default:
                break;
        }
    }

    /**
     * type selects the dialog content in SkipDialogUtil and is handed back to leftClick or
     * rightClick, which act only on 119 (left button) and 106 (right button).
     */
    private void showDialogFrag(int type) {
        if (twoBtnDialogFragment == null) {
            twoBtnDialogFragment = new TwoBtnDialogFragment();
            twoBtnDialogFragment.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(this, getSupportFragmentManager(), type, twoBtnDialogFragment);
    }

    //查询当前还有多少次发布信息机会
    private void loadCheckTime() {
        // Uses the member id and token from the last read of userModel; the response lands in the
        // CheckTimes branch of onSuccess.
        BasicRequestOperaction.getInstance().checkTimes(this, userModel.member_id, userModel.token, this);
    }


    @Override
    public void onSuccess(String method, Object result, String message) {
        // Each branch matches one API id; detail success chains setView and then loadCheckTime, so
        // the check-times request is made only after the details arrive.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRentDetail.getId())) {
            rentDetailBean = (RentDetailBean) result;
            setView();
            loadCheckTime();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CheckTimes.getId())) {
            CheckTimesBean checkTimesBean = (CheckTimesBean) result;
            // The result is stored in ConfigUtil; this page does not display it.
            ConfigUtil.getInstate().setCheckTimesBean(checkTimesBean, true);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RentCollected.getId())) {     //收藏成功
            // Updating the bean keeps later collect taps on the duplicate toast path; the icon and
            // text then match what setView shows for a collected listing, and dialog 106 offers
            // the collection list through rightClick.
            rentDetailBean.setIs_collect(1);
            tvCollected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collected, 0, 0);
            tvCollected.setText(getString(R.string.str_collected));
            showDialogFrag(106);
        }
    }

    @SuppressLint("WrongConstant")
    private void setView() {
        // A non-zero from_where puts the page in edit mode: report, lessee and bottom bars are
        // hidden, the modify button shows, and contact name and phone move into their own rows.
        if (from_where != 0) {
            linearJubao.setVisibility(View.GONE);
            linearRentPeople.setVisibility(View.GONE);
            linearModifyInfo.setVisibility(View.VISIBLE);
            linearBottom.setVisibility(View.GONE);
            btnModify.setVisibility(View.VISIBLE);
            //处理联系人相关信息
            tvContactsMan.setText(rentDetailBean.getContact_man());
            tvContactsPhone.setText(rentDetailBean.getContact_phone());
        }
        // Status 3 greys out and disables the modify button with the waiting text, so its tap no
        // longer reaches onClick; status 2 shows the failure panel with the reason. Neither check
        // looks at from_where.
        if (rentDetailBean.getAdjust_status() == 3) {
            btnModify.setBackgroundResource(R.drawable.shape_bg_gray_r10);
            btnModify.setText(getString(R.string.str_wait_auth));
            btnModify.setEnabled(false);
        }
        if (rentDetailBean.getAdjust_status() == 2) {   //审核不通过，
            linearAuditFailed.setVisibility(View.VISIBLE);
            tvFailedDesc.setText(rentDetailBean.getFail_reason());
        }
        tvMachineName.setText(rentDetailBean.getMachine_type());
        tvMachineMun.setText(rentDetailBean.getRent_num() + "台");
        // Compared as text, so only the exact string "0.00" shows the negotiable label; "0" would
        // print as a price. Otherwise a price of "1500.00" gives "¥1500.00" followed by the
        // rent_pu text.
        if (StringUtils.isEquals(rentDetailBean.getRent_price(), "0.00")) {
            tvPrice.setText("面议");
        } else {
            tvPrice.setText("¥" + rentDetailBean.getRent_price() + rentDetailBean.getRent_pu());
        }
        tvLook.setText(rentDetailBean.getView_nums() + "人查看");
        tvAddress.setText(rentDetailBean.getAddress());
        tvNeedMun.setText(rentDetailBean.getRent_num() + "台");
        tvIntoTime.setText(rentDetailBean.getRent_last_date());
        tvMachineType.setText(rentDetailBean.getMachine_type());
        tvWorkTime.setText(rentDetailBean.getRent_days() + "天");
        tvPayTime.setText(rentDetailBean.getPay_method());
        tvSynopsis.setText(rentDetailBean.getRent_desc());
        // Only the collected state is set here; the uncollected look is whatever the layout
        // defines.
        if (rentDetailBean.getIs_collect() == 1) {      //已收藏
            tvCollected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collected, 0, 0);
            tvCollected.setText(getString(R.string.str_collected));
        }
        BitmapUtils.getInstance().loadCircleImage(this, ivHead, rentDetailBean.getMember_avatar(),
                R.drawable.head_portrait, R.drawable.head_portrait);
        tvName.setText(rentDetailBean.getMember_name());
        tvReleaseTime.setText(rentDetailBean.getCreate_time());
        tvPhone.setText(String.format(getString(R.string.str_phone_rent_detail_format), rentDetailBean.getContact_man(),
                rentDetailBean.getContact_phone()));
        // Level 4 alone shows linearStar and real-name flag 1 alone shows linearReal; every other
        // value hides them.
        if (rentDetailBean.getMember_level() == 4) {
            linearStar.setVisibility(View.VISIBLE);
        } else {
            linearStar.setVisibility(View.GONE);
        }
        if (rentDetailBean.getIs_real() == 1) {
            linearReal.setVisibility(View.VISIBLE);
        } else {
            linearReal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Only detail and collect failures are shown as a toast; a failed check-times request is
        // silent.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRentDetail.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RentCollected.getId())) {
            ToastUtils.show(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void leftClick(int type) {
        switch (type) {
            case 119:
                IntentUtils.entoBindPhone(this);
                break;

            default:
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        // Type 106 is the dialog shown after a successful collect; its right button opens the
        // collection list.
        switch (type) {
            case 106:      //查看收藏列表
                IntentUtils.entoMyCollected(this);
                break;

            default:
                break;
        }
    }

    /**
     * Assigned when the activity is constructed, so it exists before any share tap; onStart only
     * logs, the other three outcomes each show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.d("UMShareListener_onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(RentDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(RentDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(RentDetailActivity.this, "取消分享");
        }
    };
}
