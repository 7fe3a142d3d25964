/*
 * The update check asks the server for the newest VersionBean, caches it in ConfigUtil, and
 * compares its version with this build's VERSION_NAME part by part; only a strictly newer version
 * opens the download dialog, whose positive button hands the url to an app that can view it.
 */
package com.mivavia.project.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.mivavia.project.BuildConfig;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.VersionBean;

public class AppUtils {

    /** Hides the soft keyboard of the activity's window. */
    public static void closeInoutDecorView(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Asks the server for the newest version (common/option "version"). A newer one is offered
     * for download from its url. isAuto keeps an automatic check quiet when there is nothing new.
     */
    public static void upDateVersion(final Activity activity, final boolean isAuto) {
        BasicRequestOperaction.getInstance().versionOption(activity, "version", new ApiRequestListener() {
            @Override
            public void onSuccess(String callMethod, Object returnObj, String msg) {
                VersionBean bean = (VersionBean) returnObj;
                // Cached before the comparison, so the stored copy follows each successful answer,
                // newer or not.
                ConfigUtil.getInstate().setVersionBean(bean, true);
                // Server 1.2 against VERSION_NAME 1.1.9: parts 1 and 1 match, then 2 beats 1, so
                // the dialog shows.
                if (bean != null && isNewer(bean.getVersion(), BuildConfig.VERSION_NAME)) {
                    new AlertDialog.Builder(activity)
                            .setTitle("发现新版本 " + bean.getVersion())
                            .setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl()))))
                            .setNegativeButton("以后再说", null)
                            .show();
                } else if (!isAuto) {
                    // Only a manual check tells the user there is nothing new.
                    ToastUtils.show(activity, "已是最新版本");
                }
            }

            @Override
            public void onError(String callMethod, int err_code, String errMsg) {
                // An automatic check fails silently; only a manual one shows the error.
                if (!isAuto) {
                    ToastUtils.show(activity, errMsg);
                }
            }
        });
    }

    /** Compares dotted numbers: "1.0.13" is newer than "1.0.12". */
    private static boolean isNewer(String version, String current) {
        if (StringUtils.isEmpty(version)) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so 1.0 equals 1.0.0; a part that is not a number throws
            // NumberFormatException.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                // The first differing part decides, compared as numbers: 1.10 beats 1.9 since 10
                // is greater than 9.
                return x > y;
            }
        }
        // All parts equal means not newer.
        return false;
    }
}
