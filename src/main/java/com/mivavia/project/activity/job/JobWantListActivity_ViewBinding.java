/*
 * Binds the single annotated view of JobWantListActivity. The one-argument constructor searches
 * the window's decor view, and the second constructor stores the DropDownMenu found by id in the
 * target. unbind clears that field and drops the target.
 */
package com.mivavia.project.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;
import com.mivavia.project.widget.DropDownMenu;

public class JobWantListActivity_ViewBinding implements Unbinder {
  private JobWantListActivity target;

  @UiThread
  public JobWantListActivity_ViewBinding(JobWantListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobWantListActivity_ViewBinding(JobWantListActivity target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.layout_dm_job_want, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobWantListActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
