/*
 * Connects JobWantDetailActivity's @BindView fields to views in its inflated layout and routes
 * taps on five views to the activity's onClick. The constructor looks up each id under the source
 * view, which for the one-argument form is the window's decor view, and throws if a required view
 * is missing or has the wrong type. The five clickable views are also kept in fields, so that
 * unbind can detach their listeners after it clears the activity's fields.
 */
package com.mivavia.project.activity.job;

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

public class JobWantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and set to null by unbind, which uses the null to detect a second call.
   */
  private JobWantDetailActivity target;

  /**
   * Kept so unbind can remove the listeners; look-more and share have no activity field, so these
   * fields are the only way to reach them.
   */
  private View viewPhone;
  private View viewCollection;
  private View viewModifyUp;
  private View viewLookMore;
  private View viewShare;

  @UiThread
  public JobWantDetailActivity_ViewBinding(JobWantDetailActivity target) {
    // Views are looked up under the decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobWantDetailActivity_ViewBinding(final JobWantDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the activity field when there is one,
    // stored for unbind and given a listener.
    View view;
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post_job_want_detail, "field 'tvPost'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary_job_want_detail, "field 'tvSalary'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_job_want_detail, "field 'tvLookNum'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_job_want_space_detail, "field 'tvSpace'", TextView.class);
    target.tvWorkAge = Utils.findRequiredViewAsType(source, R.id.tv_my_work_age_detail, "field 'tvWorkAge'", TextView.class);
    target.tvMachineType = Utils.findRequiredViewAsType(source, R.id.tv_machine_type_job_want_detail, "field 'tvMachineType'", TextView.class);
    target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time_job_want, "field 'tvArrivalTime'", TextView.class);
    target.tvJobContent = Utils.findRequiredViewAsType(source, R.id.tv_job_want_content_detail, "field 'tvJobContent'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_job_want_remark_detail, "field 'tvRemark'", TextView.class);
    target.tvJuBao = Utils.findRequiredViewAsType(source, R.id.tv_jubao_job_want_detail, "field 'tvJuBao'", TextView.class);
    target.linearJu = Utils.findRequiredViewAsType(source, R.id.linear_jubao_job_want_detail, "field 'linearJu'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_job_want_detail, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_job_want_detail, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time_job_want_detail, "field 'tvTime'", TextView.class);
    // The description names both the field and the method, and appears in the error thrown when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_phone_job_want_detail, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone_job_want_detail, "field 'tvPhone'", TextView.class);
    viewPhone = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_job_want_detail, "field 'tvCollected' and method 'onClick'");
    target.tvCollected = Utils.castView(view, R.id.tv_collection_job_want_detail, "field 'tvCollected'", TextView.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearPeople = Utils.findRequiredViewAsType(source, R.id.linear_modify_job_want_people, "field 'linearPeople'", LinearLayout.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_modify_contacts_man_job, "field 'tvContacts'", TextView.class);
    target.tvContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_modify_contacts_phone_job, "field 'tvContactsPhone'", TextView.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_audit_failed_desc_job_want, "field 'tvFailReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_up_job_want, "field 'btModify' and method 'onClick'");
    target.btModify = Utils.castView(view, R.id.btn_modify_up_job_want, "field 'btModify'", Button.class);
    viewModifyUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearInfo = Utils.findRequiredViewAsType(source, R.id.linear_job_want_detail_job_want_people, "field 'linearInfo'", LinearLayout.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom_job_detail, "field 'linearBottom'", LinearLayout.class);
    target.linearFail = Utils.findRequiredViewAsType(source, R.id.linear_audit_failed_job_want, "field 'linearFail'", LinearLayout.class);
    // Look-more and share have no field in the activity, so they are only found, stored and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.tv_look_more_job_want_info, "method 'onClick'");
    viewLookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_job_want_detail, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. The constructor either sets all five view
   * fields or throws, so they are non-null here.
   */
  @Override
  @CallSuper
  public void unbind() {
    JobWantDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPost = null;
    target.tvSalary = null;
    target.tvLookNum = null;
    target.tvSpace = null;
    target.tvWorkAge = null;
    target.tvMachineType = null;
    target.tvArrivalTime = null;
    target.tvJobContent = null;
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

    // Removing the listeners drops their references to the activity, so these views stop calling
    // onClick after unbind.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewModifyUp.setOnClickListener(null);
    viewModifyUp = null;
    viewLookMore.setOnClickListener(null);
    viewLookMore = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
