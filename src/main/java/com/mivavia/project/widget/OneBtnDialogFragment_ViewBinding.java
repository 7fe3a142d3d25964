/*
 * Binds the dialog's logo image, content text and button to its fields. Button clicks are sent to
 * tbClick through a debouncing listener. unbind clears the three fields and the click listener,
 * and it throws if called a second time.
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

public class OneBtnDialogFragment_ViewBinding implements Unbinder {
    private OneBtnDialogFragment target;

    private View tvBtnView;

    @UiThread
    public OneBtnDialogFragment_ViewBinding(final OneBtnDialogFragment target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_pop_one_btn, "field 'ivLogo'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_pop_one_btn, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_btn_pop_one_btn, "field 'tvBtn' and method 'tbClick'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn_pop_one_btn, "field 'tvBtn'", TextView.class);
        // Kept so that unbind can remove the click listener after the target's field has been
        // cleared.
        tvBtnView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeated taps, so a quick double tap
        // does not call tbClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tbClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OneBtnDialogFragment target = this.target;
        // target is cleared on the first call, so a second call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvContent = null;
        target.tvBtn = null;

        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
    }
}
