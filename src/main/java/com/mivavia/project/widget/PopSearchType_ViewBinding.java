/*
 * Binds PopSearchType's eight TextView fields and its four row click handlers to views in the
 * inflated layout, and undoes both on unbind. ButterKnife.bind(target, view) constructs this
 * class, so every required id must exist in the layout or binding fails with an exception. The row
 * views are kept in fields so unbind can detach their listeners.
 */
package com.mivavia.project.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class PopSearchType_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value marks the binding as already released.
   */
  private PopSearchType target;

  private View linearRentPopView;
  private View linearLeasePopView;
  private View linearJobPopView;
  private View linearRecruitPopView;

  @UiThread
  public PopSearchType_ViewBinding(final PopSearchType target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in the message.
    target.tvLineRent = Utils.findRequiredViewAsType(source, R.id.tv_line_rent_pop, "field 'tvLineRent'", TextView.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent_pop, "field 'tvRent'", TextView.class);
    target.tvLineLease = Utils.findRequiredViewAsType(source, R.id.tv_line_lease_pop, "field 'tvLineLease'", TextView.class);
    target.tvLease = Utils.findRequiredViewAsType(source, R.id.tv_lease_pop, "field 'tvLease'", TextView.class);
    target.tvLineJob = Utils.findRequiredViewAsType(source, R.id.tv_line_job_pop, "field 'tvLineJob'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job_pop, "field 'tvJob'", TextView.class);
    target.tvLineRecruit = Utils.findRequiredViewAsType(source, R.id.tv_line_recruit_pop, "field 'tvLineRecruit'", TextView.class);
    target.tvRecruit = Utils.findRequiredViewAsType(source, R.id.tv_recruit_pop, "field 'tvRecruit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linear_rent_pop, "method 'onClick'");
    linearRentPopView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so rapid repeated taps
    // lead to a single onClick and a single dismissal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_lease_pop, "method 'onClick'");
    linearLeasePopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_job_pop, "method 'onClick'");
    linearJobPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_recruit_pop, "method 'onClick'");
    linearRecruitPopView = view;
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
    // target is copied and nulled first, so a second unbind call throws IllegalStateException
    // instead of clearing twice.
    PopSearchType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLineRent = null;
    target.tvRent = null;
    target.tvLineLease = null;
    target.tvLease = null;
    target.tvLineJob = null;
    target.tvJob = null;
    target.tvLineRecruit = null;
    target.tvRecruit = null;

    // Removing the listeners drops the anonymous classes that hold the popup, so these views no
    // longer reference it.
    linearRentPopView.setOnClickListener(null);
    linearRentPopView = null;
    linearLeasePopView.setOnClickListener(null);
    linearLeasePopView = null;
    linearJobPopView.setOnClickListener(null);
    linearJobPopView = null;
    linearRecruitPopView.setOnClickListener(null);
    linearRecruitPopView = null;
  }
}
