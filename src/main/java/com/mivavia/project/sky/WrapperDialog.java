package com.mivavia.project.sky;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivavia.project.widget.OnViewHelper;
import com.mivavia.project.widget.ViewHelper;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * A dialog built from a layout: subclasses give the layout, fill it in help() and size the window
 * in setDialogParams(Dialog).
 */
public abstract class WrapperDialog implements OnViewHelper {

    protected Context mContext;
    private Dialog mDialog;

    public WrapperDialog(Context context) {
        mContext = context;
    }

    public abstract int getLayoutRes();

    protected abstract void setDialogParams(Dialog dialog);

    public void show() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        help(new ViewHelper(view));
        setDialogParams(mDialog);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Window size in pixels (or MATCH_PARENT / WRAP_CONTENT) and its gravity.
     */
    protected void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Window size in design pixels, scaled to the screen.
     */
    protected void setDialogAbsParams(Dialog dialog, int width, int height, int gravity) {
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentHeightSize(height), gravity);
    }
}
