/*
 * Assigns the fragment's refresh layout and recycler from the inflated view by id, and clears them
 * again on unbind. unbind may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.mivavia.project.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class FragMoreMyJob_ViewBinding implements Unbinder {
    private FragMoreMyJob target;

    @UiThread
    public FragMoreMyJob_ViewBinding(FragMoreMyJob target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the quoted field in its message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.base_recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragMoreMyJob target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.refreshLayout = null;
        target.recycler = null;
    }
}
