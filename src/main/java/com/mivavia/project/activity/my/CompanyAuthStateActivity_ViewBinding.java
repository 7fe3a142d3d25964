/*
 * Binds a CompanyAuthStateActivity to its layout: the constructor finds six required views by id,
 * stores them in the activity's fields and sends commit-button taps to the activity's onClick.
 * unbind reverses all of it.
 */
package com.mivavia.project.activity.my;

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

public class CompanyAuthStateActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a second unbind is detected.
   */
  private CompanyAuthStateActivity target;

  /**
   * Held apart from the activity's btnCommit field so unbind can still detach the click listener
   * after clearing that field.
   */
  private View btnCommitView;

  @UiThread
  public CompanyAuthStateActivity_ViewBinding(CompanyAuthStateActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyAuthStateActivity_ViewBinding(final CompanyAuthStateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_company_auth_state, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_company_auth_state, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_company_auth_state, "field 'tvContent'", TextView.class);
    target.linearAuthFail = Utils.findRequiredViewAsType(source, R.id.linear_unauth_company_auth_state, "field 'linearAuthFail'", LinearLayout.class);
    target.tvFailDesc = Utils.findRequiredViewAsType(source, R.id.tv_failed_company_auth_state, "field 'tvFailDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_company_auth_state, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_company_auth_state, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a single press
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAuthStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.linearAuthFail = null;
    target.tvFailDesc = null;
    target.btnCommit = null;

    // Detaching the listener keeps the view from holding the activity through the anonymous class.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
