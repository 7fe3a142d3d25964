/*
 * Connects ModifyPhoneActivity's fields and its onClick handler to views in a layout. Each
 * required view is looked up by id and cast to its field type. Clicks on the two code buttons, the
 * submit button and the close icon go to target.onClick through debouncing listeners. References
 * to those four views are kept so unbind can detach the listeners and clear the target's fields,
 * and unbind may run only once.
 */
package com.mivavia.project.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.TimeButton;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Each of these four fields holds one clickable view, kept only so unbind can remove its
   * listener.
   */
  private View view2131755481;

  private View view2131755484;

  private View view2131755377;

  private View view2131755479;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // The one-argument form searches the activity's decor view, which is its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Lookups fail with an exception if the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.tvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tvOldPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbtn_old_phone, "field 'tbtnOld' and method 'onClick'");
    target.tbtnOld = Utils.castView(view, R.id.tbtn_old_phone, "field 'tbtnOld'", TimeButton.class);
    view2131755481 = view;
    // The debouncing listener filters out rapid repeated clicks before doClick forwards the view
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOldCode = Utils.findRequiredViewAsType(source, R.id.et_code_old_phone, "field 'etOldCode'", EditText.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tbtn_new_phone, "field 'tbtnNew' and method 'onClick'");
    target.tbtnNew = Utils.castView(view, R.id.tbtn_new_phone, "field 'tbtnNew'", TimeButton.class);
    view2131755484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewCode = Utils.findRequiredViewAsType(source, R.id.et_code_new_phone, "field 'etNewCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pw, "field 'btnModifyPhone' and method 'onClick'");
    target.btnModifyPhone = Utils.castView(view, R.id.btn_forget_pw, "field 'btnModifyPhone'", Button.class);
    view2131755377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icon has no field, so only its view reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close_modify_phone, "method 'onClick'");
    view2131755479 = view;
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
    ModifyPhoneActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPhone = null;
    target.tbtnOld = null;
    target.etOldCode = null;
    target.etNewPhone = null;
    target.tbtnNew = null;
    target.etNewCode = null;
    target.btnModifyPhone = null;

    // The anonymous listeners hold the activity, so removing them lets the views drop that
    // reference.
    view2131755481.setOnClickListener(null);
    view2131755481 = null;
    view2131755484.setOnClickListener(null);
    view2131755484 = null;
    view2131755377.setOnClickListener(null);
    view2131755377 = null;
    view2131755479.setOnClickListener(null);
    view2131755479 = null;
  }
}
