/*
 * Binds ServiceBtnDialogFragment's four TextViews, routes taps on the left and right buttons to
 * serviceClick, and clears both on unbind. Each button view is both a field and a click target, so
 * it is looked up once, cast to TextView, and kept so unbind can detach its listener.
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

public class ServiceBtnDialogFragment_ViewBinding implements Unbinder {
  private ServiceBtnDialogFragment target;

  private View serviceLeftView;
  private View serviceRightView;

  @UiThread
  public ServiceBtnDialogFragment_ViewBinding(final ServiceBtnDialogFragment target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_pop_service_privacy, "field 'tvContent'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2_pop_service_privacy, "field 'tvContent2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_left_pop_service_privacy, "field 'tvLeft' and method 'serviceClick'");
    // castView throws if the view found for this id is not a TextView.
    target.tvLeft = Utils.castView(view, R.id.tv_left_pop_service_privacy, "field 'tvLeft'", TextView.class);
    serviceLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_pop_service_privacy, "field 'tvRight' and method 'serviceClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right_pop_service_privacy, "field 'tvRight'", TextView.class);
    serviceRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceBtnDialogFragment target = this.target;
    // A cleared target means unbind has already run; a second call throws instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvContent2 = null;
    target.tvLeft = null;
    target.tvRight = null;

    serviceLeftView.setOnClickListener(null);
    serviceLeftView = null;
    serviceRightView.setOnClickListener(null);
    serviceRightView = null;
  }
}
