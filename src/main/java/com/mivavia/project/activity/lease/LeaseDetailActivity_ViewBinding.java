/*
 * Wires a lease-detail screen's views and click handling into a LeaseDetailActivity and later
 * tears that wiring down. The constructor looks up every view by resource id inside a root view,
 * stores each in the activity's fields and attaches click listeners that all forward to the
 * activity's single onClick. The clickable views are also kept in fields here so that unbind can
 * detach their listeners. unbind must run after the constructor and only once, because it clears
 * the stored target and throws if called again.
 */
package com.mivavia.project.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;

/**
 * Holds the activity being bound, plus the eight clickable views, until unbind releases them.
 */
public class LeaseDetailActivity_ViewBinding implements Unbinder {
  private LeaseDetailActivity target;

  /**
   * These references exist only so unbind can remove each listener. Three of them (report,
   * look-more and share) have no matching activity field.
   */
  private View linearStarView;
  private View linearRealView;
  private View tvPhoneView;
  private View btnModifyView;
  private View tvCollectedView;
  private View tvJubaoView;
  private View tvLookMoreView;
  private View tvShareView;

  @UiThread
  public LeaseDetailActivity_ViewBinding(LeaseDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaseDetailActivity_ViewBinding(final LeaseDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // absent from the source tree or the view has the wrong type. Binding therefore stops at the
    // first missing view.
    target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num_lease_detail, "field 'tvPageNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_lease_detail, "field 'viewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_lease_detail, "field 'title'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1_lease_detail, "field 'tvPrice1'", TextView.class);
    target.tvPriceLine1 = Utils.findRequiredViewAsType(source, R.id.tv_price_line1, "field 'tvPriceLine1'", TextView.class);
    target.tvPriceLine2 = Utils.findRequiredViewAsType(source, R.id.tv_price_line2, "field 'tvPriceLine2'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2_lease_detail, "field 'tvPrice2'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3_lease_detail, "field 'tvPrice3'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num_lease_detail, "field 'tvLookNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_lease_detail, "field 'tvAddress'", TextView.class);
    target.tvMachineState = Utils.findRequiredViewAsType(source, R.id.tv_machine_state_lease_detail, "field 'tvMachineState'", TextView.class);
    target.tvMachineType = Utils.findRequiredViewAsType(source, R.id.tv_machine_type_lease_detail, "field 'tvMachineType'", TextView.class);
    target.tvMachineDesc = Utils.findRequiredViewAsType(source, R.id.tv_machine_desc_lease_detail, "field 'tvMachineDesc'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_lease_detail, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_lease_detail, "field 'tvName'", TextView.class);
    target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time_lease_detail, "field 'tvReleaseTime'", TextView.class);
    // Clickable views are found untyped first so the same view object can be cast into the field
    // and also given a listener. The quoted text names both the field and the method so a failure
    // message points at either.
    View view = Utils.findRequiredView(source, R.id.linear_star_lease_detail, "field 'linearStar' and method 'onClick'");
    target.linearStar = Utils.castView(view, R.id.linear_star_lease_detail, "field 'linearStar'", LinearLayout.class);
    // This is the same object that is stored in target.linearStar. It is kept here because unbind
    // nulls the activity field before it clears listeners.
    linearStarView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending
    // on the main thread. Every handler here passes the clicked view to the same onClick, so the
    // activity must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_real_lease_detail, "field 'linearReal' and method 'onClick'");
    target.linearReal = Utils.castView(view, R.id.linear_real_lease_detail, "field 'linearReal'", LinearLayout.class);
    linearRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_lease_detail, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone_lease_detail, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The audit-failed section and its description are bound without any listener. Only the modify
    // button inside that area is clickable.
    target.linearAuditFailed = Utils.findRequiredViewAsType(source, R.id.linear_audit_failed, "field 'linearAuditFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_up, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify_up, "field 'btnModify'", Button.class);
    btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFailedDesc = Utils.findRequiredViewAsType(source, R.id.tv_lease_audit_failed_desc, "field 'tvFailedDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_lease_detail, "field 'tvCollected' and method 'onClick'");
    target.tvCollected = Utils.castView(view, R.id.tv_collection_lease_detail, "field 'tvCollected'", TextView.class);
    tvCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom_view_lease_detail, "field 'linearBottom'", LinearLayout.class);
    target.linearJubao = Utils.findRequiredViewAsType(source, R.id.linear_lease_detail_jubao, "field 'linearJubao'", LinearLayout.class);
    target.linearLeasePeople = Utils.findRequiredViewAsType(source, R.id.linear_lease_detail_lease_people, "field 'linearLeasePeople'", LinearLayout.class);
    target.linearModifyPeopleInfo = Utils.findRequiredViewAsType(source, R.id.linear_modify_lease_people, "field 'linearModifyPeopleInfo'", LinearLayout.class);
    target.tvContactsMan = Utils.findRequiredViewAsType(source, R.id.tv_modify_lease_contacts_man, "field 'tvContactsMan'", TextView.class);
    target.tvContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_modify_lease_contacts_phone, "field 'tvContactsPhone'", TextView.class);
    // This view, look-more and share are bound for clicks only and never exposed as activity
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_jubao_lease_detail, "method 'onClick'");
    tvJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_more_lease_detail, "method 'onClick'");
    tvLookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_lease_detail, "method 'onClick'");
    tvShareView = view;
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
    LeaseDetailActivity target = this.target;
    // Prevents a second unbind. At that point the field is already null, and touching the view
    // fields again would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a failure partway through still
    // leaves this binding marked as spent.
    this.target = null;

    target.tvPageNum = null;
    target.viewPager = null;
    target.title = null;
    target.tvPrice1 = null;
    target.tvPriceLine1 = null;
    target.tvPriceLine2 = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
    target.tvLookNum = null;
    target.tvAddress = null;
    target.tvMachineState = null;
    target.tvMachineType = null;
    target.tvMachineDesc = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvReleaseTime = null;
    target.linearStar = null;
    target.linearReal = null;
    target.tvPhone = null;
    target.linearAuditFailed = null;
    target.btnModify = null;
    target.tvFailedDesc = null;
    target.tvCollected = null;
    target.linearBottom = null;
    target.linearJubao = null;
    target.linearLeasePeople = null;
    target.linearModifyPeopleInfo = null;
    target.tvContactsMan = null;
    target.tvContactsPhone = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    linearStarView.setOnClickListener(null);
    linearStarView = null;
    linearRealView.setOnClickListener(null);
    linearRealView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    tvCollectedView.setOnClickListener(null);
    tvCollectedView = null;
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
    tvLookMoreView.setOnClickListener(null);
    tvLookMoreView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
