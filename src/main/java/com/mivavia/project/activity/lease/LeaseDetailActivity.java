/*
 * Shows one rental machine listing. initData sends the machine id and member credentials to the
 * server, and onSuccess fills the views through setView; it then fetches check times and stores
 * them in ConfigUtil. A from_where intent extra that is not 0 switches the layout to an owner mode
 * with a modify button. Clicks lead to feedback, the owner's other listings, collecting, sharing,
 * calling and editing. Collecting and sharing first require a bound phone. A reusable two-button
 * dialog handles type 119 (bind a phone) and type 106 (after a collect).
 */
package com.mivavia.project.activity.lease;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.activity.ShowBigPicActivity;
import com.mivavia.project.adapter.PagerBannerAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.CheckTimesBean;
import com.mivavia.project.bean.MachineDetailBean;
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
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LeaseDetailActivity    租赁
 */
public class LeaseDetailActivity extends BaseActivity implements ApiRequestListener,
        ViewPager.OnPageChangeListener, TwoBtnDialogFragment.TBDialogListener, PagerBannerAdapter.PagerClickListener {
    @BindView(R.id.tv_title_lease_detail)
    TextView title;
    @BindView(R.id.viewpager_lease_detail)
    ViewPager viewPager;
    @BindView(R.id.tv_page_num_lease_detail)
    TextView tvPageNum;
    @BindView(R.id.tv_price1_lease_detail)
    TextView tvPrice1;
    @BindView(R.id.tv_price2_lease_detail)
    TextView tvPrice2;
    @BindView(R.id.tv_price3_lease_detail)
    TextView tvPrice3;
    @BindView(R.id.tv_look_num_lease_detail)
    TextView tvLookNum;
    @BindView(R.id.tv_address_lease_detail)
    TextView tvAddress;
    @BindView(R.id.tv_machine_state_lease_detail)
    TextView tvMachineState;
    @BindView(R.id.tv_machine_type_lease_detail)
    TextView tvMachineType;
    @BindView(R.id.tv_machine_desc_lease_detail)
    TextView tvMachineDesc;
    @BindView(R.id.iv_head_lease_detail)
    ImageView ivHead;
    @BindView(R.id.tv_name_lease_detail)
    TextView tvName;
    @BindView(R.id.linear_star_lease_detail)
    LinearLayout linearStar;
    @BindView(R.id.linear_real_lease_detail)
    LinearLayout linearReal;
    @BindView(R.id.tv_release_time_lease_detail)
    TextView tvReleaseTime;
    @BindView(R.id.tv_phone_lease_detail)
    TextView tvPhone;

    @BindView(R.id.tv_price_line1)
    TextView tvPriceLine1;
    @BindView(R.id.tv_price_line2)
    TextView tvPriceLine2;
    @BindView(R.id.tv_collection_lease_detail)
    TextView tvCollected;
    @BindView(R.id.linear_modify_lease_people)
    LinearLayout linearModifyPeopleInfo;
    @BindView(R.id.tv_modify_lease_contacts_man)
    TextView tvContactsMan;
    @BindView(R.id.tv_modify_lease_contacts_phone)
    TextView tvContactsPhone;
    @BindView(R.id.linear_lease_detail_lease_people)
    LinearLayout linearLeasePeople;
    @BindView(R.id.linear_bottom_view_lease_detail)
    LinearLayout linearBottom;
    @BindView(R.id.linear_lease_detail_jubao)
    LinearLayout linearJubao;
    @BindView(R.id.btn_modify_up)
    Button btnModify;
    @BindView(R.id.linear_audit_failed)
    LinearLayout linearAuditFailed;
    @BindView(R.id.tv_lease_audit_failed_desc)
    TextView tvFailedDesc;

    /**
     * Backs the banner pager and supplies the total in the page counter, so it must hold the same
     * images the adapter shows.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * A second copy of the banner URLs, handed to the full-screen viewer in pagerClick.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private PagerBannerAdapter pagerAdapter;
    /**
     * Stays null until the detail request succeeds with a result, and onClick relies on that to
     * block actions that read it.
     */
    private MachineDetailBean machineDetailBean;
    private UserModel userModel;
    /**
     * Is 0 when the intent has no machine id extra; the share URL is also built from this value.
     */
    private int machine_id;
    /**
     * Is 0 unless the caller supplies it; any other value selects the owner layout in setView and
     * is passed on to the release screen.
     */
    private int from_where;
    /**
     * Created on first use and reused for both dialog types.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;


    @Override
    protected int getLayout() {
        return R.layout.activity_lease_detail;
    }


    @Override
    protected void initView() {
        // Binding must come first, because every @BindView field is null until this runs and
        // setView writes to them.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_lease_detail, getString(R.string.str_lease_detail));
    }

    @Override
    protected void initData() {

        // The model's member_id and token are read at once, so the model must be present when this
        // screen opens.
        userModel = ConfigUtil.getInstate().getUserModel();
        machine_id = getIntent().getIntExtra("put_key_machine_id", 0);
        from_where = getIntent().getIntExtra("put_key_from_where", 0);

        Map<String, Object> params = new HashMap<>();
        // A missing or zero machine id is left out of the request instead of being sent as 0.
        if (machine_id != 0) {
            params.put("machine_id", machine_id);
        }

        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        // The reply comes back to this activity's onSuccess or onError, which match it by method
        // id.
        BasicRequestOperaction.getInstance().loadLeaseDetail(this
                , params, this);

    }

    @OnClick({R.id.linear_star_lease_detail, R.id.linear_real_lease_detail, R.id.tv_phone_lease_detail, R.id.btn_modify_up,
            R.id.tv_collection_lease_detail, R.id.tv_jubao_lease_detail, R.id.tv_look_more_lease_detail, R.id.tv_share_lease_detail})
    public void onClick(View view) {
        // Before the details arrive, only the report entry works, because every other case reads
        // machineDetailBean.
        if (machineDetailBean == null && view.getId() != R.id.tv_jubao_lease_detail) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_jubao_lease_detail:
                IntentUtils.entoFeedback(this);
                break;
            case R.id.tv_look_more_lease_detail:
                IntentUtils.entoMyRentLease(this,
                        machineDetailBean.getMember_id(), machineDetailBean.getMember_name(), machineDetailBean.getMember_avatar());
                break;
            case R.id.tv_collection_lease_detail://收藏
                // The model is read again so that a phone bound after this screen opened (for
                // example through dialog 119) is seen.
                userModel = ConfigUtil.getInstate().getUserModel();
                if (StringUtils.isEmpty(userModel.member_phone)) {
                    // Shows dialog type 119, whose left button opens the bind-phone screen through
                    // leftClick.
                    showFragDialog(119);
                    break;
                }
                // The server's is_collect flag, or the one set locally after a successful collect,
                // stops a repeat request.
                if (machineDetailBean.getIs_collect() == 1) {
                    ToastUtils.show(this, "不能重复收藏");
                    break;
                }
                // On success, onSuccess updates the icon and text and shows dialog 106; on
                // failure, onError shows the server message.
                BasicRequestOperaction.getInstance().machineCollected(this, userModel.member_id, userModel.token
                        , machineDetailBean.getMachine_id(), this);

                break;
            case R.id.tv_share_lease_detail:

                // Sharing has the same bound-phone requirement as collecting.
                userModel = ConfigUtil.getInstate().getUserModel();
                if (StringUtils.isEmpty(userModel.member_phone)) {
                    showFragDialog(119);
                    break;
                }

                UMImage thumb = new UMImage(this, machineDetailBean.getMachine_main_pic());
                // The link is formatted from the intent's machine_id, while the thumbnail and text
                // come from the loaded bean.
                UMWeb web = new UMWeb(String.format(UrlAggregate.SHARE_MACHINE_URL, machine_id));
                // The title fills the format string in order with province, city, town and machine
                // type.
                web.setTitle(
                        String.format(getString(R.string.str_share_lease_title_format)
                                , machineDetailBean.getProvince_zh()
                                , machineDetailBean.getCity_zh()
                                , machineDetailBean.getTown_zh()
                                , machineDetailBean.getMachine_type()));//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(machineDetailBean.getMachine_desc());//描述


                // Sets up the share board: circular icons, a visible blue cancel button, no
                // indicator and a white background.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);//圆形
                config.setCancelButtonVisibility(true);
                config.setTitleText("分享给好友");
                config.setCancelButtonText("取消");
                config.setCancelButtonTextColor(ContextCompat.getColor(this, R.color.text_blue));
                config.setIndicatorVisibility(false);
                config.setShareboardBackgroundColor(Color.WHITE);
                // Only WeChat, WeChat Moments and QQ are offered, and shareListener reports the
                // outcome as a toast.
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .setCallback(shareListener).open(config);
                break;
            case R.id.tv_phone_lease_detail:
                IntentUtils.entoTelCall(this, machineDetailBean.getContact_phone());
                break;
            case R.id.btn_modify_up:
                // Passes from_where through, so the release screen receives the same mode this
                // screen was opened with.
                IntentUtils.entoReleaseLease(this, machineDetailBean.getMachine_id(), from_where);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Runs after every successful detail reply, even one whose bean is null.
     */
    private void loadCheckTime() {
        BasicRequestOperaction.getInstance().checkTimes(this, userModel.member_id, userModel.token, this);
    }


    @Override
    public void onSuccess(String method, Object result, String message) {
        // Each method id has its own independent branch, so one callback serves all three requests
        // this screen makes.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMachineDetail.getId())) {
            machineDetailBean = (MachineDetailBean) result;
            // The views are filled only when a bean arrived, but check times are still requested
            // either way.
            if (machineDetailBean != null) {
                setView();
            }
            loadCheckTime();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CheckTimes.getId())) {
            CheckTimesBean checkTimesBean = (CheckTimesBean) result;
            // The check-times result is kept in the shared ConfigUtil store, not on this screen.
            ConfigUtil.getInstate().setCheckTimesBean(checkTimesBean, true);
        }

        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MachineCollected.getId())) {
            // The bean is marked collected too, so a second tap is refused instead of toggling the
            // collection off.
            String s = (String) result;
            // The returned String is not used; success alone marks the bean and switches the
            // button to the collected look.
            machineDetailBean.setIs_collect(1);
            tvCollected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collected, 0, 0);
            tvCollected.setText(getString(R.string.str_collected));

            // Dialog 106: its right button opens the user's collection list through rightClick.
            showFragDialog(106);
        }

    }


    private void showFragDialog(int type) {
        // The listener is attached only once, when the fragment is first created.
        if (twoBtnDialogFragment == null) {
            twoBtnDialogFragment = new TwoBtnDialogFragment();
            twoBtnDialogFragment.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(this, getSupportFragmentManager(), type, twoBtnDialogFragment);
    }


    @Override
    public void onError(String method, int statusCode, String message) {
        // Only detail and collect failures show a toast; a failed check-times request is silent.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMachineDetail.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MachineCollected.getId())) {
            ToastUtils.show(this, message);
        }
    }

    @SuppressLint("WrongConstant")
    private void setView() {
        // Owner mode hides the bottom bar, the report entry and the lessor block. It shows the
        // modify button and the contact person and phone instead.
        if (from_where != 0) {
            linearBottom.setVisibility(View.GONE);
            btnModify.setVisibility(View.VISIBLE);
            linearJubao.setVisibility(View.GONE);
            linearLeasePeople.setVisibility(View.GONE);
            linearModifyPeopleInfo.setVisibility(View.VISIBLE);

            tvContactsMan.setText(machineDetailBean.getContact_man());
            tvContactsPhone.setText(machineDetailBean.getContact_phone());
        }

        //审核
        if (machineDetailBean.getAdjust_status() == 3) {
            btnModify.setBackgroundResource(R.drawable.shape_bg_gray_r10);
            btnModify.setText(getString(R.string.str_wait_auth));
            btnModify.setEnabled(false);
        }

        // Status 2 shows the failure panel with the server's reason.
        if (machineDetailBean.getAdjust_status() == 2) { //审核失败
            linearAuditFailed.setVisibility(View.VISIBLE);
            tvFailedDesc.setText(machineDetailBean.getFail_reason());
        }


        // addAll appends, so the lists stay correct only because setView runs once per screen,
        // after one detail reply.
        bannerList.addAll(machineDetailBean.getMachine_banner());//banner
        imageList.addAll(machineDetailBean.getMachine_banner());
        pagerAdapter = new PagerBannerAdapter(this, bannerList);
        pagerAdapter.setOnPagerClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The counter starts at page 1 of the banner count, for example arguments 1 and 4 for four
        // images.
        tvPageNum.setText(String.format(getString(R.string.str_banner_num_format), 1, bannerList.size()));

        //标题
        title.setText(machineDetailBean.getMachine_type());
        // Price and unit are joined with string concatenation, with nothing placed between them.
        tvPrice1.setText(machineDetailBean.getMachine_price1() + machineDetailBean.getMachine_pu1());
        //判断是否有月租
        if (StringUtils.isEmpty(machineDetailBean.getMachine_pu2())) {
            tvPrice2.setVisibility(View.INVISIBLE);
            tvPriceLine1.setVisibility(View.INVISIBLE);
        } else {
            tvPrice2.setText(machineDetailBean.getMachine_price2() + machineDetailBean.getMachine_pu2());
        }
        //判断是否是按时间收费
        if (StringUtils.isEmpty(machineDetailBean.getMachine_pu3())) {
            tvPrice3.setVisibility(View.INVISIBLE);
            tvPriceLine2.setVisibility(View.INVISIBLE);
        } else {
            tvPrice3.setText(machineDetailBean.getMachine_price3() + machineDetailBean.getMachine_pu3());
        }
        tvLookNum.setText(String.format(getString(R.string.str_look_num_format), machineDetailBean.getView_nums()));//热度

        tvAddress.setText(machineDetailBean.getAddress());
        tvMachineState.setText(machineDetailBean.getMachine_status_zh());//新旧
        tvMachineType.setText(machineDetailBean.getMachine_type());
        tvMachineDesc.setText(machineDetailBean.getMachine_desc());//详细描述


        // Reflects a collection made earlier, so the tap guard in onClick and the icon agree from
        // the start.
        if (machineDetailBean.getIs_collect() == 1) {
            tvCollected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collected, 0, 0);
            tvCollected.setText(getString(R.string.str_collected));
        }

        // Loads the avatar as a circle, using the same head_portrait drawable as both the
        // placeholder and the error image.
        BitmapUtils.getInstance().loadCircleImage(this, ivHead, machineDetailBean.getMember_avatar()
                , R.drawable.head_portrait, R.drawable.head_portrait);


        tvName.setText(machineDetailBean.getMember_name());
        tvReleaseTime.setText("发布于：" + machineDetailBean.getCreate_time());

        // The star row stays visible only for member level 4.
        if (machineDetailBean.getMember_level() != 4) {
            linearStar.setVisibility(View.GONE);
        }

        // The real-name row stays visible only when is_real is 1.
        if (machineDetailBean.getIs_real() != 1) {
            linearReal.setVisibility(View.GONE);
        }
        // The phone line fills its format string with the contact name, then the number.
        tvPhone.setText(String.format(getString(R.string.str_phone_rent_detail_format)
                , machineDetailBean.getContact_man(), machineDetailBean.getContact_phone()));
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position starts at zero, so it is shifted by one; position 2 of 5 banners
        // gives the arguments 3 and 5.
        tvPageNum.setText(String.format(getString(R.string.str_banner_num_format), (position + 1), bannerList.size()));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void leftClick(int type) {
        // Only type 119 acts on the left button, opening the bind-phone screen; other types just
        // close.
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
        // Only type 106 acts on the right button, opening the user's collected list.
        switch (type) {
            case 106:
                IntentUtils.entoMyCollected(this);
                break;
            default:
                break;
        }
    }


    /**
     * Turns each share outcome (success, failure, cancel) into a toast, and logs only the start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.d("UMShareListener_onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(LeaseDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(LeaseDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(LeaseDetailActivity.this, "取消分享");
        }
    };

    @Override
    public void pagerClick(int position) {
        // Opens the full-screen viewer at the tapped banner index, with all images so the user can
        // swipe through them.
        startActivity(ShowBigPicActivity.getIntent(this, imageList, position));
    }


}
