/*
 * Binds MsgSetActivity's recyclerView field to the layout's RecyclerView by id, throwing if it is
 * missing or of another type. The field is cleared on unbind, which may run only once.
 */
package com.mivavia.project.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class MsgSetActivity_ViewBinding implements Unbinder {
  private MsgSetActivity target;

  @UiThread
  public MsgSetActivity_ViewBinding(MsgSetActivity target) {
    // Searches the activity's decor view, which is its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgSetActivity_ViewBinding(MsgSetActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_msg_set, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
