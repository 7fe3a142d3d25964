/*
 * Connects FragMyRentUp's three view fields to views found by id under the given root view, and
 * clears them again on unbind.
 */
package com.mivavia.project.activity.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMyRentUp_ViewBinding implements Unbinder {
    private FragMyRentUp target;

    @UiThread
    public FragMyRentUp_ViewBinding(FragMyRentUp target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.up_ing_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.up_ing_recycler, "field 'recycler'", RecyclerView.class);
        target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btn_i_need_release, "field 'btnRelease'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragMyRentUp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recycler = null;
        target.btnRelease = null;
    }
}
