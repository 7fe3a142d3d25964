/*
 * help, called by WrapperDialog.show, wires tv_cancel to dismiss and then hands the same
 * ViewHelper to the optional HelperCallback, which fills in the question and the confirm action.
 * setHelperCallback returns this for chaining and has to be called before show, or the callback is
 * never run.
 */
package com.mivavia.project.sky;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.mivavia.project.R;
import com.mivavia.project.widget.ViewHelper;

/**
 * A centred yes/no dialog: the caller sets the question (tv_content) and handles tv_confirm;
 * tv_cancel closes it.
 */
public class ConfirmDialog extends WrapperDialog {

    private HelperCallback helperCallback;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog setHelperCallback(HelperCallback helperCallback) {
        this.helperCallback = helperCallback;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // 560 by 300 in design units; the real pixel size follows the screen.
        setDialogAbsParams(dialog, 560, 300, Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        helper.setOnClickListener(R.id.tv_cancel, v -> dismiss());
        if (helperCallback != null) {
            helperCallback.help(this, helper);
        }
    }

    public interface HelperCallback {
        void help(ConfirmDialog dialog, ViewHelper helper);
    }
}
