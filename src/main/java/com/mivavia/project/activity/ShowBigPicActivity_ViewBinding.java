/*
 * Stores the picture pager and the indicator text view from the given view tree into
 * ShowBigPicActivity's fields, and sets both back to null in unbind. When no source view is
 * passed, the window's decor view is searched.
 */
package com.mivavia.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class ShowBigPicActivity_ViewBinding implements Unbinder {
  private ShowBigPicActivity target;

  @UiThread
  public ShowBigPicActivity_ViewBinding(ShowBigPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigPicActivity_ViewBinding(ShowBigPicActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pic_pager, "field 'viewPager'", ViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared. Any later unbind call then hits the
    // exception above instead of reaching the activity again.
    this.target = null;

    target.viewPager = null;
    target.tvIndicator = null;
  }
}
