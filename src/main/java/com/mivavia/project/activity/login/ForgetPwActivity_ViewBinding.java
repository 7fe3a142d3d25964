/*
 * Connects ForgetPwActivity's annotated fields to the views in its layout and routes four click
 * targets to its onClick. The constructor looks up each view by id, casts it to the field's type,
 * and keeps each clickable view in a field of this class. unbind clears the activity's fields,
 * detaches the listeners from those kept views and drops them, and it can run only once.
 */
package com.mivavia.project.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.TimeButton;

public class ForgetPwActivity_ViewBinding implements Unbinder {
  private ForgetPwActivity target;

  /**
   * This field and the three below hold the clickable views set in the constructor, so unbind can
   * detach their listeners and then drop them.
   */
  private View view2131755371;

  private View view2131755377;

  private View view2131755368;

  private View view2131755367;

  @UiThread
  public ForgetPwActivity_ViewBinding(ForgetPwActivity target) {
    // The one-argument form searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwActivity_ViewBinding(final ForgetPwActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup throws with the quoted field description instead of leaving
    // the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_forget_pws, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_forget_pw, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tbtn_forget_pw, "field 'tbtnCode' and method 'onClick'");
    target.tbtnCode = Utils.castView(view, R.id.tbtn_forget_pw, "field 'tbtnCode'", TimeButton.class);
    view2131755371 = view;
    // Each click target gets its own DebouncingOnClickListener, and each one forwards to the same
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code_forget_pw, "field 'etCode'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw_forget_pw, "field 'etPw'", EditText.class);
    target.etPwAgain = Utils.findRequiredViewAsType(source, R.id.et_pw_again_forget_pw, "field 'etPwAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pw, "field 'btnForgetPw' and method 'onClick'");
    target.btnForgetPw = Utils.castView(view, R.id.btn_forget_pw, "field 'btnForgetPw'", Button.class);
    view2131755377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_login_forget_pw, "field 'linearLogin' and method 'onClick'");
    target.linearLogin = Utils.castView(view, R.id.linear_login_forget_pw, "field 'linearLogin'", LinearLayout.class);
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icon has no field; it is looked up only so a click handler can be attached.
    view = Utils.findRequiredView(source, R.id.iv_close_forget_pw, "method 'onClick'");
    view2131755367 = view;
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
    ForgetPwActivity target = this.target;
    // The first call sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.tbtnCode = null;
    target.etCode = null;
    target.etPw = null;
    target.etPwAgain = null;
    target.btnForgetPw = null;
    target.linearLogin = null;

    // Listeners are removed from the kept views so they no longer reach back into the activity.
    view2131755371.setOnClickListener(null);
    view2131755371 = null;
    view2131755377.setOnClickListener(null);
    view2131755377 = null;
    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    view2131755367.setOnClickListener(null);
    view2131755367 = null;
  }
}
