/*
 * Connects the four bound views of SomeoneRentLeaseActivity to its fields by ID, and later clears
 * them. The one-argument constructor searches the activity window's decor view. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails if the view is missing or has another type.
 * unbind nulls every field and its own target reference.
 */
package com.mivavia.project.activity.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

public class SomeoneRentLeaseActivity_ViewBinding implements Unbinder {
  private SomeoneRentLeaseActivity target;

  @UiThread
  public SomeoneRentLeaseActivity_ViewBinding(SomeoneRentLeaseActivity target) {
    // Delegates with the decor view as the root, so all four IDs must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SomeoneRentLeaseActivity_ViewBinding(SomeoneRentLeaseActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_rent_lease, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_rent_lease, "field 'tvName'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_rent_lease, "field 'tabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_rent_lease, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SomeoneRentLeaseActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
