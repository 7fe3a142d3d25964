/*
 * Connects RealNameAuthActivity to its views. The one-argument constructor uses the window's decor
 * view as the root. The two-argument constructor looks up each view by id, casts it, stores it in
 * the activity's fields, and attaches a click listener to the button that forwards to onClick.
 * unbind reverses all of this and may run only once.
 */
package com.mivavia.project.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
  private RealNameAuthActivity target;

  private View view2131755550;

  @UiThread
  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
    // Delegates with the decor view, so every id is searched within the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup throw, and the quoted text names
    // the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_real_name, "field 'ivLogo'", ImageView.class);
    target.tvUnAuth = Utils.findRequiredViewAsType(source, R.id.tv_un_real_name_auth, "field 'tvUnAuth'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_real_name_auth, "field 'tvAuth'", TextView.class);
    target.tvAuthSuccess = Utils.findRequiredViewAsType(source, R.id.tv_real_name_success, "field 'tvAuthSuccess'", TextView.class);
    target.linearUnAuth = Utils.findRequiredViewAsType(source, R.id.linear_un_real_name, "field 'linearUnAuth'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'etCard'", EditText.class);
    // The button backs both a field and the click method, so it is fetched once as a plain View
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.btn_real_name, "field 'btnAuth' and method 'onClick'");
    target.btnAuth = Utils.castView(view, R.id.btn_real_name, "field 'btnAuth'", Button.class);
    // Kept apart from target.btnAuth so unbind can still remove the listener after the activity's
    // fields are cleared.
    view2131755550 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap does not call onClick twice.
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
    RealNameAuthActivity target = this.target;
    // target is cleared on the first call, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvUnAuth = null;
    target.tvAuth = null;
    target.tvAuthSuccess = null;
    target.linearUnAuth = null;
    target.etName = null;
    target.etCard = null;
    target.btnAuth = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131755550.setOnClickListener(null);
    view2131755550 = null;
  }
}
