/*
 * Connects ScanQueryActivity's annotated fields and its confirm-click handler to views in its
 * layout, and clears them again when unbind is called.
 */
package com.mivavia.project.sky.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.mivavia.project.R;

public class ScanQueryActivity_ViewBinding implements Unbinder {
  private ScanQueryActivity target;

  private View tvConfirm;

  @UiThread
  public ScanQueryActivity_ViewBinding(ScanQueryActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQueryActivity_ViewBinding(final ScanQueryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so the
    // layout must contain all these ids.
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.mZXingView, "field 'mZXingView'", ZXingView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirm = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one tap on confirm
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQueryActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so this check catches any repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llInput = null;
    target.mZXingView = null;
    target.etInput = null;

    // Removing the listener stops the confirm view from keeping the activity reachable after
    // unbind.
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
