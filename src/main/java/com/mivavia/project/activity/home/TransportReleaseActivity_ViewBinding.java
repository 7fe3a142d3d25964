/*
 * Connects the fields of TransportReleaseActivity to their views and sends clicks on the code
 * button and the submit button to the activity's onClick. Each listener is a
 * DebouncingOnClickListener, which drops a click that arrives too soon after another. The two
 * clickable views are kept in fields so that unbind can remove their listeners, and unbind throws
 * if it is called twice.
 */
package com.mivavia.project.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.TimeButton;

public class TransportReleaseActivity_ViewBinding implements Unbinder {
  private TransportReleaseActivity target;

  private View view2131755669;

  private View view2131755671;

  @UiThread
  public TransportReleaseActivity_ViewBinding(TransportReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransportReleaseActivity_ViewBinding(final TransportReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name_transport_release, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_transport_release, "field 'etPhone'", EditText.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.relayout_get_verify_code, "field 'layoutCode'", RelativeLayout.class);
    // The timer button is both a bound field and a click source, so it is looked up once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.tbtn_release_transport, "field 'tBtn' and method 'onClick'");
    target.tBtn = Utils.castView(view, R.id.tbtn_release_transport, "field 'tBtn'", TimeButton.class);
    view2131755669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code_transport_release, "field 'etCode'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_recruit_remarks, "field 'etRemarks'", EditText.class);
    // The submit button has no field in the activity; only its listener is set, and the view is
    // kept just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_transport_release, "method 'onClick'");
    view2131755671 = view;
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
    TransportReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.layoutCode = null;
    target.tBtn = null;
    target.etCode = null;
    target.etRemarks = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    view2131755669.setOnClickListener(null);
    view2131755669 = null;
    view2131755671.setOnClickListener(null);
    view2131755671 = null;
  }
}
