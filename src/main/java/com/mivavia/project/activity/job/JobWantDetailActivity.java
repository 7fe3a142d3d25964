/*
 * Shows one job posting fetched by its id, and lets the user open the poster's other postings,
 * collect or uncollect it, share it, call the poster or edit their own posting. initView reads the
 * job id, the entry mode and any audit-failure reason from the intent. initData then sends the
 * detail request with the stored member id and token, and onSuccess keeps the returned bean and
 * fills the views through setView. Most click handlers read that bean; collecting sends a second
 * request whose success flips the local like flag. TwoBtnDialogFragment prompts come back through
 * leftClick and rightClick, which handle the same type codes that showDialogFrag is given.
 */
package com.mivavia.project.activity.job;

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
import com.mivavia.project.bean.JobDetailBean;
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
 * The activity is its own request listener and dialog listener, so request callbacks are told
 * apart by method id and dialog presses by type code.
 */
public class JobWantDetailActivity extends BaseActivity implements ApiRequestListener,
    TwoBtnDialogFragment.TBDialogListener {

  /**
   * Null until the detail request succeeds. Later reads of the job come from here, and its is_like
   * flag is changed in place after each successful collection request.
   */
  private JobDetailBean detailBean;
  /**
   * Its member_id and token go into every request; an empty member_phone makes the share and phone
   * taps show the bind-phone prompt (type 119) instead.
   */
  private UserModel userModel;
  /**
   * Job id from the "put_key_j_id" extra, 0 when absent; used for the detail request, the
   * collection request, the share link and the edit screen.
   */
  private int j_id;
  @BindView(R.id.tv_post_job_want_detail)
  TextView tvPost;                            //岗位名称
  @BindView(R.id.tv_salary_job_want_detail)
  TextView tvSalary;                            //工资
  @BindView(R.id.tv_look_job_want_detail)
  TextView tvLookNum;                            //查看人数
  @BindView(R.id.tv_job_want_space_detail)
  TextView tvSpace;                            //工作地点
  @BindView(R.id.tv_my_work_age_detail)
  TextView tvWorkAge;                            //工作年限
  @BindView(R.id.tv_machine_type_job_want_detail)
  TextView tvMachineType;                            //机械类型
  @BindView(R.id.tv_arrival_time_job_want)
  TextView tvArrivalTime;                            //到岗时间
  @BindView(R.id.tv_job_want_content_detail)
  TextView tvJobContent;                            //工作内容
  @BindView(R.id.tv_job_want_remark_detail)
  TextView tvRemark;                            //备注事项
  @BindView(R.id.tv_jubao_job_want_detail)
  TextView tvJuBao;
  @BindView(R.id.linear_jubao_job_want_detail)
  LinearLayout linearJu;                            //举报
  @BindView(R.id.iv_head_job_want_detail)
  ImageView ivHead;                            //头像
  @BindView(R.id.tv_name_job_want_detail)
  TextView tvName;                            //姓名
  @BindView(R.id.tv_release_time_job_want_detail)
  TextView tvTime;                            //时间
  @BindView(R.id.tv_phone_job_want_detail)
  TextView tvPhone;                            //电话
  @BindView(R.id.tv_collection_job_want_detail)
  TextView tvCollected;                            //收藏
  @BindView(R.id.linear_modify_job_want_people)
  LinearLayout linearPeople;                            //修改时顶部联系人
  @BindView(R.id.tv_modify_contacts_man_job)
  TextView tvContacts;                            //联系人
  @BindView(R.id.tv_modify_contacts_phone_job)
  TextView tvContactsPhone;                            //联系人电话
  @BindView(R.id.tv_audit_failed_desc_job_want)
  TextView tvFailReason;                            //审核失败的原因
  @BindView(R.id.btn_modify_up_job_want)
  Button btModify;                            //修改
  @BindView(R.id.linear_job_want_detail_job_want_people)
  LinearLayout linearInfo;                            //用户信息
  @BindView(R.id.linear_bottom_job_detail)
  LinearLayout linearBottom;                            //底部
  @BindView(R.id.linear_audit_failed_job_want)
  LinearLayout linearFail;                            //审核失败信息
  //1从列表过来 ,2修改删除 ,3信息待审核 ,4信息审核失败
  private int from_where;
  /**
   * Audit-failure text from the "put_key_value" extra; setView shows it only when from_where is 4.
   */
  private String fail_reason;
  /**
   * Created on the first prompt and reused for later ones; the activity registers itself as its
   * listener once, at creation.
   */
  private TwoBtnDialogFragment twoBtnDialogFragment;

  @Override protected int getLayout() {
    return R.layout.activity_job_want_detail;
  }

  /**
   * An absent mode extra gives 0, which setView treats like every mode other than 1.
   */
  @Override protected void initView() {
    ButterKnife.bind(this);
    setToolBar(R.id.toolbar_job_want_detail, getString(R.string.str_job_want_detail));
    j_id = getIntent().getIntExtra("put_key_j_id", 0);
    from_where = getIntent().getIntExtra("put_key_from_where", 0);
    fail_reason = getIntent().getStringExtra("put_key_value");
  }

  /**
   * The showProgress here is matched by hideProgress in both onSuccess and onError. The request is
   * asynchronous, so detailBean stays null until onSuccess runs.
   */
  @Override protected void initData() {
    showProgress();
    // Taps read this reference, so they depend on initData having run first.
    userModel = ConfigUtil.getInstate().getUserModel();
    Map<String, Object> params = new HashMap<>();
    params.put("member_id", userModel.member_id);
    params.put("token", userModel.token);
    params.put("j_id", j_id);
    BasicRequestOperaction.getInstance().jobWantDetail(this, params, this);
  }

  /**
   * Each listed view gets a debounced listener from the generated binding that calls this method.
   */
  @OnClick(value = {
      R.id.tv_look_more_job_want_info, R.id.tv_collection_job_want_detail,
      R.id.tv_share_job_want_detail, R.id.btn_modify_up_job_want, R.id.tv_phone_job_want_detail
  }) public void onClick(View view) {
    switch (view.getId()) {
      // Branches that read detailBean do nothing until the detail request has returned a job.
      case R.id.tv_look_more_job_want_info://查看更多招工信息
        if (detailBean == null || detailBean.getJob() == null) {
          break;
        }
        IntentUtils.entoJobRecruit(JobWantDetailActivity.this,
            detailBean.getJob().getMember_id()/*用户id*/,
            //公司名或个人姓名
            detailBean.getJob().getName(),
            detailBean.getJob().getMember_avatar()/*头像*/,
            1);
        break;
      // Opens the edit screen for this job id with mode 2, matching the modify/delete entry mode;
      // it needs no loaded detail.
      case R.id.btn_modify_up_job_want:
        IntentUtils.entoReleaseJobWant(JobWantDetailActivity.this, j_id, 2);
        break;
      case R.id.tv_collection_job_want_detail:
        if (detailBean == null || detailBean.getJob() == null) {
          break;
        }
        // Already collected (is_like 1): ask through dialog 107, whose right button calls
        // collection(2). Otherwise add it right away with collection(1).
        if (detailBean.getJob().getIs_like() == 1) {
          showDialogFrag(107);
        } else {
          collection(1);
        }
        break;
      case R.id.tv_share_job_want_detail:
        // Sharing and calling both require a bound phone number; without one, dialog 119 offers
        // the bind-phone screen through leftClick.
        if (StringUtils.isEmpty(userModel.member_phone)) {
          showDialogFrag(119);
        } else {
          if (detailBean != null) {
            // The link is j_id put into the SHARE_JOB_URL format; the title is built from the work
            // address and post name through a string resource, and the description is the job
            // text.
            UMWeb web = new UMWeb(String.format(UrlAggregate.SHARE_JOB_URL, j_id));
            web.setTitle(String.format(getString(R.string.str_share_job_title_format),
                detailBean.getJob().getWork_addr(), detailBean.getJob().getPost_name()));
            web.setDescription(detailBean.getJob().getJob_desc());
            // The board shows circular icons, a cancel button, no indicator and a white
            // background, offering only WeChat, WeChat Moments and QQ; results go to
            // shareListener.
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            config.setCancelButtonVisibility(true);
            config.setTitleText("分享给好友");
            config.setCancelButtonText("取消");
            config.setCancelButtonTextColor(ContextCompat.getColor(this, R.color.text_blue));
            config.setIndicatorVisibility(false);
            config.setShareboardBackgroundColor(0xffffffff);
            new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .open(config);
          }
        }

        break;
      case R.id.tv_phone_job_want_detail:
        if (StringUtils.isEmpty(userModel.member_phone)) {
          showDialogFrag(119);
        } else if (detailBean != null && detailBean.getJob() != null) {
          IntentUtils.entoTelCall(JobWantDetailActivity.this, detailBean.getJob().getPhone());
        }
        break;
    }
  }

  /**
   * sta picks the action: the collect tap passes 1 to add, dialog 107 passes 2 to remove. Type 2
   * marks the item as a job posting. The reply arrives in onSuccess under
   * API_RecruitJobCollection.
   */
  private void collection(int sta) {
    Map<String, Object> params = new HashMap<>();
    params.put("member_id", userModel.member_id);
    params.put("token", userModel.token);
    params.put("id", j_id);
    params.put("type", 2);//收藏招工信息
    params.put("sta", sta);
    BasicRequestOperaction.getInstance().recruitJobCollection(this, params, this);
  }

  /**
   * Dispatches on the method id. A detail result without a job leaves the views unfilled. A
   * collection result brings no state back, so the cached flag and the button are flipped: 1
   * becomes 0 with the uncollected icon and text; 0 becomes 1 with the collected icon and dialog
   * 106, whose right button opens the collection list.
   */
  @Override public void onSuccess(String method, Object result, String message) {
    hideProgress();
    if (StringUtils.isEquals(method, ApiInterfaceTool.API_JobDetail.getId())) {
      detailBean = (JobDetailBean) result;
      if (detailBean.getJob() != null) {
        setView();
      }
    } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecruitJobCollection.getId())) {
      if (detailBean.getJob().getIs_like() == 1) {
        detailBean.getJob().setIs_like(0);
        tvCollected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_un_collection, 0, 0);
        tvCollected.setText(getString(R.string.str_collection));
      } else {
        detailBean.getJob().setIs_like(1);
        tvCollected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collected, 0, 0);
        tvCollected.setText(getString(R.string.str_collected));
        showDialogFrag(106);
      }
    }
  }

  /**
   * For both requests this only hides progress and toasts the server message; the like flag and
   * the views keep their previous state.
   */
  @Override public void onError(String method, int statusCode, String message) {
    hideProgress();
    if (StringUtils.isEquals(method, ApiInterfaceTool.API_JobDetail.getId())) {
      ToastUtils.show(JobWantDetailActivity.this, message);
    } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecruitJobCollection.getId())) {
      ToastUtils.show(JobWantDetailActivity.this, message);
    }
  }

  /**
   * SkipDialogUtil decides what the dialog shows for each type code.
   */
  private void showDialogFrag(int type) {
    if (twoBtnDialogFragment == null) {
      twoBtnDialogFragment = new TwoBtnDialogFragment();
      twoBtnDialogFragment.setOnYesListener(this);
    }
    SkipDialogUtil.skipTwoBtnDialog(
        JobWantDetailActivity.this, getSupportFragmentManager(), type, twoBtnDialogFragment);
  }

  /**
   * Any mode other than 1 hides the bottom bar and the poster block, and shows the top contact
   * block and the modify button. Mode 4 adds the failure reason; mode 3 relabels the button as
   * waiting for audit and disables it. Mode 1 keeps the layout's default visibility.
   */
  private void setView() {
    if (from_where != 1) {
      linearBottom.setVisibility(View.GONE);
      linearInfo.setVisibility(View.GONE);
      linearPeople.setVisibility(View.VISIBLE);
      tvContacts.setText(detailBean.getJob().getName());
      tvContactsPhone.setText(detailBean.getJob().getPhone());
      btModify.setVisibility(View.VISIBLE);
      if (from_where == 4) {
        linearFail.setVisibility(View.VISIBLE);
        tvFailReason.setText(fail_reason);
      } else if (from_where == 3) {
        btModify.setText(getString(R.string.str_wait_auth));
        btModify.setEnabled(false);
      }
    }
    //岗位名称
    tvPost.setText(detailBean.getJob().getPost_name());
    //工资
    if (Double.parseDouble(detailBean.getJob().getPay()) == 0) {
      tvSalary.setText("面议");
    } else {
      tvSalary.setText(
          detailBean.getJob().getPay() + detailBean.getJob().getPay_unit());
    }
    //查看人次
    tvLookNum.setText(detailBean.getJob().getHit_num() + "人查看");
    //工作地点
    tvSpace.setText(detailBean.getJob().getWork_addr());
    //工作经验
    if (detailBean.getJob().getWork_years() == 0) {
      // Zero years shows the no-experience label; 3 shows "3年".
      tvWorkAge.setText("无工作经验");
    } else {
      tvWorkAge.setText(detailBean.getJob().getWork_years() + "年");
    }
    //机器类型
    tvMachineType.setText(detailBean.getJob().getMach_name());
    //到岗时间
    tvArrivalTime.setText(detailBean.getJob().getEntry_time());
    //工作内容
    if (detailBean.getJob().getRemarks() == null || StringUtils.isEmpty(
        detailBean.getJob().getRemarks())) {
      // Remarks, when present, go after the job description on a new line under a remarks label
      // rather than into a separate view.
      tvJobContent.setText(detailBean.getJob().getJob_desc());
    } else {
      tvJobContent.setText(detailBean.getJob().getJob_desc() + "\n备注：" + detailBean.getJob().getRemarks());
    }
    // The avatar loads as a circle, with the same default head image passed for both fallback
    // arguments.
    BitmapUtils.getInstance()
        .loadCircleImage(JobWantDetailActivity.this, ivHead,
            detailBean.getJob().getMember_avatar(), R.drawable.head_portrait,
            R.drawable.head_portrait);
    tvName.setText(detailBean.getJob().getName());
    tvTime.setText("发布于：" + detailBean.getJob().getC_time());
    tvPhone.setText(
        String.format(getString(R.string.str_phone_rent_detail_format), detailBean.getJob().getName(),
            detailBean.getJob().getPhone()));
    // Only the collected state is set here; an uncollected job keeps the layout's own icon and
    // text.
    if (detailBean.getJob().getIs_like() == 1) {
      tvCollected.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collected, 0, 0);
      tvCollected.setText(getString(R.string.str_collected));
    }
  }

  /**
   * These Umeng callbacks only log the start and toast the outcome; they change no state.
   */
  private UMShareListener shareListener = new UMShareListener() {
    /**
     * @descrption 分享开始的回调
     * @param platform 平台类型
     */
    @Override public void onStart(SHARE_MEDIA platform) {
      LogUtils.d("UMShareListener_onStart");
    }

    /**
     * @descrption 分享成功的回调
     * @param platform 平台类型
     */
    @Override public void onResult(SHARE_MEDIA platform) {
      ToastUtils.show(JobWantDetailActivity.this, "分享成功");
    }

    /**
     * @descrption 分享失败的回调
     * @param platform 平台类型
     * @param t 错误原因
     */
    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
      ToastUtils.show(JobWantDetailActivity.this, "分享失败");
    }

    /**
     * @descrption 分享取消的回调
     * @param platform 平台类型
     */
    @Override public void onCancel(SHARE_MEDIA platform) {
      ToastUtils.show(JobWantDetailActivity.this, "取消分享");
    }
  };

  /**
   * Only type 119 is handled on the left button; it opens the bind-phone screen.
   */
  @Override public void leftClick(int Type) {
    switch (Type) {
      case 119://绑定手机号
        IntentUtils.entoBindPhone(JobWantDetailActivity.this);
        break;
    }
  }

  /**
   * Right button: 106 opens the user's collection list, and 107 removes this job from it through
   * collection(2).
   */
  @Override public void rightClick(int Type) {
    switch (Type) {
      case 106://我的收藏
        IntentUtils.entoMyCollected(JobWantDetailActivity.this);
        break;
      case 107://取消收藏
        collection(2);
        break;
    }
  }
}
