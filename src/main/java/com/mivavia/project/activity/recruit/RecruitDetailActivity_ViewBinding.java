/*
 * Binds RecruitDetailActivity's view fields by finding each id under a root view, and sends taps
 * on five views to the activity's single onClick. The constructor must run after the activity's
 * layout exists, because every lookup is required. unbind reverses the work: it clears every field
 * and detaches the five listeners, and it may run only once.
 */
package com.mivavia.project.activity.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class RecruitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a second call.
   */
  private RecruitDetailActivity target;

  /**
   * The five click-target views are kept so unbind can remove their listeners.
   */
  private View view2131755582;

  private View view2131755580;

  private View view2131755578;

  private View view2131755572;

  private View view2131755581;

  @UiThread
  public RecruitDetailActivity_ViewBinding(RecruitDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitDetailActivity_ViewBinding(final RecruitDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an exception if the id is absent or has another type; the
    // quoted field name is used in that message.
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post_recruit_detail, "field 'tvPost'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary_recruit_detail, "field 'tvSalary'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_recruit_detail, "field 'tvLookNum'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_recruit_space_detail, "field 'tvSpace'", TextView.class);
    target.tvNeedNum = Utils.findRequiredViewAsType(source, R.id.tv_need_num_recruit_detail, "field 'tvNeedNum'", TextView.class);
    target.tvMachineType = Utils.findRequiredViewAsType(source, R.id.tv_machine_type_recruit_detail, "field 'tvMachineType'", TextView.class);
    target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time_recruit, "field 'tvArrivalTime'", TextView.class);
    target.tvWorkRequire = Utils.findRequiredViewAsType(source, R.id.tv_work_require_detail, "field 'tvWorkRequire'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_work_require_remark, "field 'tvRemark'", TextView.class);
    target.tvJuBao = Utils.findRequiredViewAsType(source, R.id.tv_jubao_recruit_detail, "field 'tvJuBao'", TextView.class);
    target.linearJu = Utils.findRequiredViewAsType(source, R.id.linear_jubao_recruit_Detail, "field 'linearJu'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_recruit_detail, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_recruit_detail, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time_recruit_detail, "field 'tvTime'", TextView.class);
    // Views that are both fields and click targets are found once, cast to the field's type, kept
    // for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_phone_recruit_detail, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone_recruit_detail, "field 'tvPhone'", TextView.class);
    view2131755582 = view;
    // Each listener forwards to the same target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_recruit_detail, "field 'tvCollected' and method 'onClick'");
    target.tvCollected = Utils.castView(view, R.id.tv_collection_recruit_detail, "field 'tvCollected'", TextView.class);
    view2131755580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearPeople = Utils.findRequiredViewAsType(source, R.id.linear_modify_recruit_people, "field 'linearPeople'", LinearLayout.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_modify_contacts_man_recruit, "field 'tvContacts'", TextView.class);
    target.tvContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_modify_contacts_phone_recruit, "field 'tvContactsPhone'", TextView.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_audit_failed_desc_recruit, "field 'tvFailReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_up_recruit, "field 'btModify' and method 'onClick'");
    target.btModify = Utils.castView(view, R.id.btn_modify_up_recruit, "field 'btModify'", Button.class);
    view2131755578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearInfo = Utils.findRequiredViewAsType(source, R.id.linear_recruit_detail_recruit_people, "field 'linearInfo'", LinearLayout.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom_tent_detail, "field 'linearBottom'", LinearLayout.class);
    target.linearFail = Utils.findRequiredViewAsType(source, R.id.linear_audit_failed_recruit, "field 'linearFail'", LinearLayout.class);
    // Look-more and share have no field in the activity, so they are only stored and wired for
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_look_more_recruit_info, "method 'onClick'");
    view2131755572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_recruit_detail, "method 'onClick'");
    view2131755581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views.
    target.tvPost = null;
    target.tvSalary = null;
    target.tvLookNum = null;
    target.tvSpace = null;
    target.tvNeedNum = null;
    target.tvMachineType = null;
    target.tvArrivalTime = null;
    target.tvWorkRequire = null;
    target.tvRemark = null;
    target.tvJuBao = null;
    target.linearJu = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPhone = null;
    target.tvCollected = null;
    target.linearPeople = null;
    target.tvContacts = null;
    target.tvContactsPhone = null;
    target.tvFailReason = null;
    target.btModify = null;
    target.linearInfo = null;
    target.linearBottom = null;
    target.linearFail = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131755582.setOnClickListener(null);
    view2131755582 = null;
    view2131755580.setOnClickListener(null);
    view2131755580 = null;
    view2131755578.setOnClickListener(null);
    view2131755578 = null;
    view2131755572.setOnClickListener(null);
    view2131755572 = null;
    view2131755581.setOnClickListener(null);
    view2131755581 = null;
  }
}
