/*
 * Finds QuestionDetailActivity's title and content TextViews by id and assigns them, failing with
 * the field name if either view is missing. The one-argument constructor uses the window's decor
 * view as the search root, and unbind nulls both fields.
 */
package com.mivavia.project.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivavia.project.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
    private QuestionDetailActivity target;

    @UiThread
    public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_question_title, "field 'tvTitle'", TextView.class);
        target.xRichText = Utils.findRequiredViewAsType(source, R.id.tv_msg_question_content, "field 'xRichText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionDetailActivity target = this.target;
        // Because target is nulled below, a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.xRichText = null;
    }
}
