/*
 * Connects RentDetailActivity's annotated fields to views in its layout and forwards taps to its
 * onClick. The constructor looks up each id in the source view, checking both presence and type,
 * and assigns it to the matching activity field. For the six clickable ids it installs a
 * DebouncingOnClickListener that calls target.onClick with the tapped view. The clickable views
 * are kept in their own fields so unbind can detach their listeners; unbind clears the activity
 * fields and may run only once.
 */
package com.mivavia.project.activity.rent;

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

public class RentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are gone, and a second unbind throws.
   */
  private RentDetailActivity target;

  /**
   * Held only so unbind can remove the click listener later; views used purely as fields need no
   * handle here.
   */
  private View tvPhoneView;
  private View btnModifyView;
  private View tvCollectedView;
  private View tvLookMoreView;
  private View tvShareView;
  private View tvJubaoView;

  @UiThread
  public RentDetailActivity_ViewBinding(RentDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set, and any matching
    // id in the whole window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentDetailActivity_ViewBinding(final RentDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so a layout change fails at bind time instead of leaving a null field.
    target.tvMachineName = Utils.findRequiredViewAsType(source, R.id.tv_machine_name_rent_detail, "field 'tvMachineName'", TextView.class);
    target.tvMachineMun = Utils.findRequiredViewAsType(source, R.id.tv_machine_num_rent_detail, "field 'tvMachineMun'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look_rent_detail, "field 'tvLook'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_rent_detail, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_rent_detail, "field 'tvAddress'", TextView.class);
    target.tvNeedMun = Utils.findRequiredViewAsType(source, R.id.tv_need_num_rent_detail, "field 'tvNeedMun'", TextView.class);
    target.tvIntoTime = Utils.findRequiredViewAsType(source, R.id.tv_into_time_rent_detail, "field 'tvIntoTime'", TextView.class);
    target.tvMachineType = Utils.findRequiredViewAsType(source, R.id.tv_machine_type_rent_detail, "field 'tvMachineType'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time_rent_detail, "field 'tvWorkTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_rent_detail, "field 'tvPayTime'", TextView.class);
    target.tvSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_synopsis_rent_detail, "field 'tvSynopsis'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_rent_detail, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_rent_detail, "field 'tvName'", TextView.class);
    target.tvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time_rent_detail, "field 'tvReleaseTime'", TextView.class);
    target.linearStar = Utils.findRequiredViewAsType(source, R.id.linear_star_rent_detail, "field 'linearStar'", LinearLayout.class);
    target.linearReal = Utils.findRequiredViewAsType(source, R.id.linear_real_name_rent_detail, "field 'linearReal'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast separately for the
    // field, then given its listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_phone_rent_detail, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone_rent_detail, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    // DebouncingOnClickListener ignores further taps until the re-enable posted after the first
    // one runs on the main thread, and that state is shared by these listeners, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearAuditFailed = Utils.findRequiredViewAsType(source, R.id.linear_audit_failed_rent, "field 'linearAuditFailed'", LinearLayout.class);
    target.tvFailedDesc = Utils.findRequiredViewAsType(source, R.id.tv_audit_failed_desc_rent, "field 'tvFailedDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_up_rent, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify_up_rent, "field 'btnModify'", Button.class);
    btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom_tent_detail, "field 'linearBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_rent_detail, "field 'tvCollected' and method 'onClick'");
    target.tvCollected = Utils.castView(view, R.id.tv_collection_rent_detail, "field 'tvCollected'", TextView.class);
    tvCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearJubao = Utils.findRequiredViewAsType(source, R.id.linear_jubao, "field 'linearJubao'", LinearLayout.class);
    target.linearRentPeople = Utils.findRequiredViewAsType(source, R.id.linear_rent_detail_rent_people, "field 'linearRentPeople'", LinearLayout.class);
    target.linearModifyInfo = Utils.findRequiredViewAsType(source, R.id.linear_modify_rent_people, "field 'linearModifyInfo'", LinearLayout.class);
    target.tvContactsMan = Utils.findRequiredViewAsType(source, R.id.tv_modify_contacts_man, "field 'tvContactsMan'", TextView.class);
    target.tvContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_modify_contacts_phone, "field 'tvContactsPhone'", TextView.class);
    // The more-info, share and report views have no activity field, so only a listener is attached
    // and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_look_more_rent_info, "method 'onClick'");
    tvLookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_rent_detail, "method 'onClick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jubao_rent_detail, "method 'onClick'");
    tvJubaoView = view;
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
    RentDetailActivity target = this.target;
    // target is cleared before the fields, so a repeated call hits this check instead of nulling
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity stops holding its views after unbind.
    target.tvMachineName = null;
    target.tvMachineMun = null;
    target.tvLook = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.tvNeedMun = null;
    target.tvIntoTime = null;
    target.tvMachineType = null;
    target.tvWorkTime = null;
    target.tvPayTime = null;
    target.tvSynopsis = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvReleaseTime = null;
    target.linearStar = null;
    target.linearReal = null;
    target.tvPhone = null;
    target.linearAuditFailed = null;
    target.tvFailedDesc = null;
    target.btnModify = null;
    target.linearBottom = null;
    target.tvCollected = null;
    target.linearJubao = null;
    target.linearRentPeople = null;
    target.linearModifyInfo = null;
    target.tvContactsMan = null;
    target.tvContactsPhone = null;

    // Removing each listener drops the anonymous class that holds the activity, so views that
    // outlive it no longer keep it reachable.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    tvCollectedView.setOnClickListener(null);
    tvCollectedView = null;
    tvLookMoreView.setOnClickListener(null);
    tvLookMoreView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
  }
}
