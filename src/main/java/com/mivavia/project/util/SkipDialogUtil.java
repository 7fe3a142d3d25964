/*
 * Shows the app's dialog fragments. Each skip method fills a Bundle with the values that dialog
 * needs under fixed keys and passes it to show, which sets it as the arguments and shows the
 * dialog on the given FragmentManager. The caller builds the dialog instance, so any listeners it
 * set on it stay in place.
 */
package com.mivavia.project.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.mivavia.project.widget.GroupCodeDialog;
import com.mivavia.project.widget.OneBtnDialogFragment;
import com.mivavia.project.widget.ServiceBtnDialogFragment;
import com.mivavia.project.widget.ShowBigImageDialog;
import com.mivavia.project.widget.TwoBtnDialogFragment;

/**
 * Shows the app's dialogs with the arguments each one reads in onCreate.
 */
public class SkipDialogUtil {

    /**
     * setArguments comes before show so the dialog can read the Bundle when it is created. The tag
     * is the dialog's simple class name, so fm.findFragmentByTag can locate a shown dialog by its
     * class.
     */
    private static void show(FragmentManager fm, DialogFragment dialog, Bundle bundle) {
        dialog.setArguments(bundle);
        dialog.show(fm, dialog.getClass().getSimpleName());
    }

    public static void skipOneBtnDialog(Context context, FragmentManager fm, String content, int type,
                                        OneBtnDialogFragment dialog) {
        Bundle bundle = new Bundle();
        // put_key_dialog_content and put_key_dialog_type must match the keys the dialog reads.
        // skipTwoBtnDialog reuses the type key.
        bundle.putString("put_key_dialog_content", content);
        bundle.putInt("put_key_dialog_type", type);
        show(fm, dialog, bundle);
    }

    public static void skipTwoBtnDialog(Context context, FragmentManager fm, int type, TwoBtnDialogFragment dialog) {
        Bundle bundle = new Bundle();
        bundle.putInt("put_key_dialog_type", type);
        show(fm, dialog, bundle);
    }

    public static void skipServiceDialog(Context context, FragmentManager fm, ServiceBtnDialogFragment dialog) {
        show(fm, dialog, new Bundle());
    }

    public static void skipShowBigImageDialog(Context context, FragmentManager fm, ShowBigImageDialog dialog) {
        show(fm, dialog, new Bundle());
    }

    public static void skipGroupCodeDialog(Context context, FragmentManager fm, String qrcodeUrl, GroupCodeDialog dialog) {
        Bundle bundle = new Bundle();
        bundle.putString("put_key_value", qrcodeUrl);
        show(fm, dialog, bundle);
    }
}
