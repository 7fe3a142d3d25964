/*
 * Binds the views of a GroupCodeDialog to its fields: a title TextView, a content TextView and an
 * ImageView whose long-press calls the dialog's onLongClick. unbind undoes this by setting the
 * fields to null and removing the listener, and it can succeed only once.
 */
package com.mivavia.project.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class GroupCodeDialog_ViewBinding implements Unbinder {
    private GroupCodeDialog target;

    private View ivGroupCodeView;

    @UiThread
    public GroupCodeDialog_ViewBinding(final GroupCodeDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_group_code, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_group_code, "field 'ivGroupCode' and method 'onLongClick'");
        target.ivGroupCode = Utils.castView(view, R.id.iv_group_code, "field 'ivGroupCode'", ImageView.class);
        // Kept so that unbind can remove the long-click listener after the target's field has been
        // cleared.
        ivGroupCodeView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The dialog's return value decides whether the long press is consumed.
                return target.onLongClick();
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_group_code, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupCodeDialog target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivGroupCode = null;
        target.tvContent = null;

        ivGroupCodeView.setOnLongClickListener(null);
        ivGroupCodeView = null;
    }
}
