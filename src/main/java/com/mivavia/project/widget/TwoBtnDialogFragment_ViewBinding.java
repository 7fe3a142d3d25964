/*
 * Binds the fragment's views for ButterKnife. The constructor finds the five views by id, casts
 * them, stores them in the fragment's fields and sends clicks on both buttons to tbClick, and
 * unbind undoes all of it. The fragment creates it through ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView.
 */
package com.mivavia.project.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class TwoBtnDialogFragment_ViewBinding implements Unbinder {
  private TwoBtnDialogFragment target;

  /**
   * Kept so unbind can still remove the click listeners after the fragment's fields are cleared.
   */
  private View leftView;

  private View rightView;

  @UiThread
  public TwoBtnDialogFragment_ViewBinding(final TwoBtnDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_pop_two_btn, "field 'ivLogo'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_pop_two_btn, "field 'tvContent'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2_pop_two_btn, "field 'tvContent2'", TextView.class);
    // A required lookup throws IllegalStateException naming the field when the id is missing, and
    // the cast throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_left_pop_two_btn, "field 'tvLeft' and method 'tbClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left_pop_two_btn, "field 'tvLeft'", TextView.class);
    leftView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call tbClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tbClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_pop_two_btn, "field 'tvRight' and method 'tbClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right_pop_two_btn, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tbClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoBtnDialogFragment target = this.target;
    // A second unbind throws here, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvContent = null;
    target.tvContent2 = null;
    target.tvLeft = null;
    target.tvRight = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
