/*
 * Binds AddMachinePicActivity's three view fields and sends clicks on the cover image and the
 * release button to its onClick through DebouncingOnClickListener, which filters rapid repeat
 * taps. unbind undoes both the field binding and the listeners.
 */
package com.mivavia.project.activity.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class AddMachinePicActivity_ViewBinding implements Unbinder {
    private AddMachinePicActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View view2131755249;
    private View view2131755252;

    @UiThread
    public AddMachinePicActivity_ViewBinding(AddMachinePicActivity target) {
        // Binding against the window's decor view finds views anywhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMachinePicActivity_ViewBinding(AddMachinePicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, naming the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivTitle' and method 'onClick'");
        target.ivTitle = Utils.castView(view, R.id.iv_add_pic, "field 'ivTitle'", ImageView.class);
        view2131755249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.ivExample = Utils.findRequiredViewAsType(source, R.id.iv_example_machine,
                "field 'ivExample'", ImageView.class);
        target.addRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_add_machine_pic,
                "field 'addRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_release_machine, "method 'onClick'");
        view2131755252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMachinePicActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitle = null;
        target.ivExample = null;
        target.addRecycler = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // click listeners.
        view2131755249.setOnClickListener(null);
        view2131755249 = null;
        view2131755252.setOnClickListener(null);
        view2131755252 = null;
    }
}
