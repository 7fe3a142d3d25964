/*
 * Shows one recruitment post and lets the user collect it, share it, call its contact or open
 * related screens. initData reads the post id, a screen-mode code and a failure text from the
 * launching intent, then requests the post details. onSuccess stores the returned bean and setView
 * fills the screen from it. Taps go through onClick: collecting goes through collection(), and the
 * server reply flips the local is_like flag so the next tap does the opposite. All confirmation
 * dialogs reuse one TwoBtnDialogFragment, and leftClick and rightClick tell them apart by the
 * integer type passed to showDialogFrag.
 */
package com.mivavia.project.activity.recruit;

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
import com.mivavia.project.bean.RecruitDetailBean;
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

public class RecruitDetailActivity extends BaseActivity implements ApiRequestListener,TwoBtnDialogFragment.TBDialogListener{

    @BindView(R.id.tv_post_recruit_detail)
    TextView tvPost;  //工种
    @BindView(R.id.tv_salary_recruit_detail)
    TextView tvSalary;  //薪资
    @BindView(R.id.tv_look_recruit_detail)
    TextView tvLookNum;  //浏览人数
    @BindView(R.id.tv_recruit_space_detail)
    TextView tvSpace; //地址
    @BindView(R.id.tv_need_num_recruit_detail)
    TextView tvNeedNum; //招聘人数
    @BindView(R.id.tv_machine_type_recruit_detail)
    TextView tvMachineType; //设备型号
    @BindView(R.id.tv_arrival_time_recruit)
    TextView tvArrivalTime; //到岗时间
    @BindView(R.id.tv_work_require_detail)
    TextView tvWorkRequire; //工作要求
    @BindView(R.id.tv_work_require_remark)
    TextView tvRemark;  //备注
    @BindView(R.id.tv_jubao_recruit_detail)
    TextView tvJuBao;
    @BindView(R.id.linear_jubao_recruit_Detail)
    LinearLayout linearJu;
    @BindView(R.id.iv_head_recruit_detail)
    ImageView ivHead; //头像
    @BindView(R.id.tv_name_recruit_detail)
    TextView tvName; //姓名
    @BindView(R.id.tv_release_time_recruit_detail)
    TextView tvTime;  //发布时间
    @BindView(R.id.tv_phone_recruit_detail)
    TextView tvPhone; //电话
    @BindView(R.id.tv_collection_recruit_detail)
    TextView tvCollected; //是否收藏,未收藏为0,收藏为1
    @BindView(R.id.linear_modify_recruit_people)
    LinearLayout linearPeople; //修改或者审核失败人员信息
    @BindView(R.id.tv_modify_contacts_man_recruit)
    TextView tvContacts; //联系人
    @BindView(R.id.tv_modify_contacts_phone_recruit)
    TextView tvContactsPhone; //联系电话
    @BindView(R.id.tv_audit_failed_desc_recruit)
    TextView tvFailReason;  //审核失败原因
    @BindView(R.id.btn_modify_up_recruit)
    Button btModify;
    @BindView(R.id.linear_recruit_detail_recruit_people)
    LinearLayout linearInfo;
    @BindView(R.id.linear_bottom_tent_detail)
    LinearLayout linearBottom;
    @BindView(R.id.linear_audit_failed_recruit)
    LinearLayout linearFail;

    /**
     * Set in initData; onClick and collection read member_id, token and member_phone from it for
     * every request and phone check.
     */
    private UserModel userModel;
    /**
     * Null until the detail request succeeds, so click handlers check it before use. The
     * collection reply updates its is_like in place, so the state shown and the next tap's action
     * come from this object.
     */
    private RecruitDetailBean detailBean;
    /**
     * Post id from the intent, 0 if the extra is missing; used for the detail request, collection
     * requests, the share URL and the edit screen.
     */
    private int r_id;
    /**
     * Read only by setView: 1 keeps the normal layout, and any other value (including the default
     * 0) switches to the contact/modify layout, with 4 and 3 adding further changes there.
     */
    private int from_where;
    /**
     * Displayed only when from_where is 4.
     */
    private String fail_reason;
    /**
     * Created on the first showDialogFrag call and reused for every later dialog.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;
    @Override
    protected int getLayout() {
        return R.layout.activity_recruit_detail;
    }

    @Override
    protected void initView() {
        // Must run before any bound view is touched; it also wires the five click targets to
        // onClick.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_recruit_detail,getString(R.string.str_recruit_detail));

    }

    @Override
    protected void initData() {
        // Hidden again in onSuccess or onError, whichever the request ends with.
        showProgress();
        r_id = getIntent().getIntExtra("put_key_r_id",0);
        from_where = getIntent().getIntExtra("put_key_from_where",0);
        fail_reason = getIntent().getStringExtra("put_key_value");
        userModel = ConfigUtil.getInstate().getUserModel();
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",userModel.member_id);
        params.put("token",userModel.token);
        params.put("r_id",r_id);
        // The activity is passed both as context and as listener; the reply comes back in
        // onSuccess or onError tagged with the API_RecruitDetail method id.
        BasicRequestOperaction.getInstance().recruitDetail(this,params,this);
    }


    @OnClick({R.id.tv_look_more_recruit_info,R.id.tv_collection_recruit_detail,R.id.tv_share_recruit_detail,R.id.btn_modify_up_recruit,R.id.tv_phone_recruit_detail})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_look_more_recruit_info:
                if(detailBean != null && detailBean.getRecruit() != null){
                    IntentUtils.entoJobRecruit(this,detailBean.getRecruit().getMember_id(),detailBean.getRecruit().getName(),detailBean.getRecruit().getMember_avatar(),0);
                }
                break;
            case R.id.btn_modify_up_recruit:
                IntentUtils.entoReleaseRecruit(this,r_id,2);
                break;
            case R.id.tv_collection_recruit_detail:
                if(detailBean == null || detailBean.getRecruit() == null){
                    break;
                }
                // is_like 1 means already collected: cancelling first asks for confirmation
                // through dialog 107, whose right button sends collection(2). Otherwise
                // collection(1) is sent at once.
                if(detailBean.getRecruit().getIs_like() == 1){
                    //confirm cancelling the collection
                    showDialogFrag(107);
                }else{
                    collection(1);
                }
                break;
            case R.id.tv_share_recruit_detail:
                // Sharing and calling both require a bound phone; with none, dialog 119 is shown,
                // and its left button opens the bind-phone screen.
                if(StringUtils.isEmpty(userModel.member_phone)){
                    //ask to bind a phone first
                    showDialogFrag(119);
                }else{
                    if(detailBean != null){
                        // r_id is formatted into the share URL, and the title combines the work
                        // address and post name.
                        UMWeb web = new UMWeb(String.format(UrlAggregate.SHARE_RECRUIT_URL,r_id));
                        web.setTitle(String.format(getString(R.string.str_share_recruit_title_format),detailBean.getRecruit().getWork_addr(),detailBean.getRecruit().getPost_name()));
                        web.setDescription(detailBean.getRecruit().getJob_desc());
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                        config.setCancelButtonVisibility(true);
                        config.setTitleText("分享给好友");
                        config.setCancelButtonText("取消");
                        config.setCancelButtonTextColor(ContextCompat.getColor(this, R.color.text_blue));
                        config.setIndicatorVisibility(false);
                        config.setShareboardBackgroundColor(Color.WHITE);
                        // Only WeChat, WeChat Moments and QQ are offered; the outcome is reported
                        // through shareListener.
                        new ShareAction(this).withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                                .setCallback(shareListener).open(config);
                    }
                }
                break;
            case R.id.tv_phone_recruit_detail:
                if(StringUtils.isEmpty(userModel.member_phone)){
                    showDialogFrag(119);
                }else if(detailBean != null && detailBean.getRecruit() != null){
                    IntentUtils.entoTelCall(this,detailBean.getRecruit().getPhone());
                }
                break;
        }
    }

    /**
     * sta is 1 when collecting and 2 when cancelling after confirmation; type is always 1. The
     * reply is handled in onSuccess, which toggles the local state without looking at sta.
     */
    private void collection(int sta){
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",userModel.member_id);
        params.put("token",userModel.token);
        params.put("id",r_id);
        params.put("type",1);
        params.put("sta",sta);
        BasicRequestOperaction.getInstance().recruitJobCollection(this,params,this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // The method id separates the detail reply from the collection reply, since both arrive
        // here.
        if(StringUtils.isEquals(method,ApiInterfaceTool.API_RecruitDetail.getId())){
            detailBean = (RecruitDetailBean) result;
            // With no recruit inside, only a toast is shown and nothing is rendered, but
            // detailBean is still set, which is why the click handlers also check getRecruit().
            if(detailBean.getRecruit() != null){
                setView();
            }else{
                ToastUtils.show(this,"数据出错了");
            }
        }else if(StringUtils.isEquals(method,ApiInterfaceTool.API_RecruitJobCollection.getId())){
            // The new state comes from flipping the current local flag. For example, is_like 1,
            // confirm cancel, reply arrives, flag becomes 0 and the uncollected icon and text
            // return. Becoming collected also shows dialog 106, whose right button opens the
            // collection list.
            if(detailBean.getRecruit().getIs_like() == 1){
                detailBean.getRecruit().setIs_like(0);
                tvCollected.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_un_collection, 0, 0);
                tvCollected.setText(getString(R.string.str_collection));
            }else{
                detailBean.getRecruit().setIs_like(1);
                tvCollected.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_collected, 0, 0);
                tvCollected.setText(getString(R.string.str_collected));
                //offer to open the collection list
                showDialogFrag(106);
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Hides the progress on any failure; only the two known requests show the server message.
        hideProgress();
        if(StringUtils.isEquals(method,ApiInterfaceTool.API_RecruitDetail.getId())){
            ToastUtils.show(this,message);
        }else if(StringUtils.isEquals(method,ApiInterfaceTool.API_RecruitJobCollection.getId())){
            ToastUtils.show(this,message);
        }
    }

    private void showDialogFrag(int type){
        // The activity is registered as the button listener only once, when the fragment is first
        // created.
        if(twoBtnDialogFragment == null){
            twoBtnDialogFragment = new TwoBtnDialogFragment();
            twoBtnDialogFragment.setOnYesListener(this);
        }
        // SkipDialogUtil receives the type, and the same type comes back to leftClick or
        // rightClick.
        SkipDialogUtil.skipTwoBtnDialog(this,getSupportFragmentManager(),type,twoBtnDialogFragment);
    }

    /**
     * Called only after the detail reply holds a non-null recruit.
     */
    private void setView(){
        // For example, from_where 3 hides the bottom bar and info block, shows the contact name
        // and phone, and turns the modify button into a disabled waiting label. A value of 4
        // instead shows the failure block with fail_reason.
        if(from_where != 1){
            linearBottom.setVisibility(View.GONE);
            linearInfo.setVisibility(View.GONE);
            linearPeople.setVisibility(View.VISIBLE);
            tvContacts.setText(detailBean.getRecruit().getName());
            tvContactsPhone.setText(detailBean.getRecruit().getPhone());
            btModify.setVisibility(View.VISIBLE);
            if(from_where == 4){
                linearFail.setVisibility(View.VISIBLE);
                tvFailReason.setText(fail_reason);
            }else if(from_where == 3){
                btModify.setText(getString(R.string.str_wait_auth));
                btModify.setEnabled(false);
            }
        }

        tvPost.setText(detailBean.getRecruit().getPost_name());
        // pay is a string parsed as a number, so "0" and "0.00" both show 面议. Otherwise the raw
        // string is shown with the unit appended, e.g. "300" followed by the pay unit.
        if(Double.parseDouble(detailBean.getRecruit().getPay()) == 0){
            tvSalary.setText("面议");
        }else{
            tvSalary.setText(detailBean.getRecruit().getPay() + detailBean.getRecruit().getPay_unit());
        }
        tvLookNum.setText(detailBean.getRecruit().getHit_num()+"人查看");
        tvSpace.setText(detailBean.getRecruit().getWork_addr());
        tvNeedNum.setText(detailBean.getRecruit().getUser_count()+"人");
        tvMachineType.setText(detailBean.getRecruit().getMach_name());
        // An empty entry time also shows 面议.
        if(StringUtils.isEmpty(detailBean.getRecruit().getEntry_time())){
            tvArrivalTime.setText("面议");
        }else{
            tvArrivalTime.setText(detailBean.getRecruit().getEntry_time());
        }
        // Remarks, when present, are appended below the job description after a newline.
        if(detailBean.getRecruit().getRemarks() == null || StringUtils.isEmpty(detailBean.getRecruit().getRemarks())){
            tvWorkRequire.setText(detailBean.getRecruit().getJob_desc());
        }else {
            tvWorkRequire.setText(detailBean.getRecruit().getJob_desc()+"\n备注："+detailBean.getRecruit().getRemarks());
        }

        // The same default head image is used as the placeholder and on load failure.
        BitmapUtils.getInstance().loadCircleImage(this,ivHead,detailBean.getRecruit().getMember_avatar(),R.drawable.head_portrait,R.drawable.head_portrait);
        tvName.setText(detailBean.getRecruit().getName());
        tvTime.setText("发布于："+detailBean.getRecruit().getC_time());
        tvPhone.setText(String.format(getString(R.string.str_phone_rent_detail_format),detailBean.getRecruit().getName(),detailBean.getRecruit().getPhone()));
        // Only the collected state is applied here; the uncollected look is whatever the layout
        // starts with.
        if(detailBean.getRecruit().getIs_like() == 1){
            tvCollected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collected, 0, 0);
            tvCollected.setText(getString(R.string.str_collected));
        }
    }

    /**
     * Only reports the share result with toasts; nothing on the screen changes.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.d("UMShareListener_onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(RecruitDetailActivity.this,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(RecruitDetailActivity.this,"分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(RecruitDetailActivity.this,"取消分享");
        }
    };

    @Override
    public void leftClick(int type) {
        // Only type 119 acts on the left button, opening the bind-phone screen.
        switch (type){
            case 119:
                IntentUtils.entoBindPhone(this);
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        // Type 107 confirms the cancel by sending collection(2); type 106 opens the user's
        // collection list.
        switch (type){
            case 107:
                collection(2);
                break;
            case 106:
                IntentUtils.entoMyCollected(this);
                break;
        }
    }
}
