/*
 * Fills FragMyRecruitFail's refreshLayout, recycler and btnRelease from the source view and routes
 * release-button clicks to target.onClick. unbind reverses this, and it may run only once.
 */
package com.mivavia.project.activity.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMyRecruitFail_ViewBinding implements Unbinder {
    private FragMyRecruitFail target;

    /**
     * Kept so unbind can remove the click listener after target's fields are nulled.
     */
    private View btnReleaseView;

    @UiThread
    public FragMyRecruitFail_ViewBinding(final FragMyRecruitFail target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field name if the id is missing or the view has the
        // wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.up_ing_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.up_ing_recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_i_need_release, "field 'btnRelease' and method 'onClick'");
        target.btnRelease = Utils.castView(view, R.id.btn_i_need_release, "field 'btnRelease'", Button.class);
        btnReleaseView = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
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
        FragMyRecruitFail target = this.target;
        // A second unbind throws, because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recycler = null;
        target.btnRelease = null;

        // Removing the listener stops the button from holding the old fragment through the
        // anonymous class.
        btnReleaseView.setOnClickListener(null);
        btnReleaseView = null;
    }
}
