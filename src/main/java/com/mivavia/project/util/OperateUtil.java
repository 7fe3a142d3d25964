package com.mivavia.project.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.mivavia.project.sky.vo.ProductOrderBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers of the shop screens.
 */
public class OperateUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The text with its first character (the currency sign) at size px. */
    public static SpannableString getFirstTxtSize(String text, int size) {
        SpannableString span = new SpannableString(text);
        if (text.length() > 0) {
            span.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** More than 3 goods: the order shows 3 and a toggle for the rest. */
    public static boolean isMoreThree(List<ProductOrderBean> list) {
        return list != null && list.size() > 3;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyContent(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    /** "a.jpg,b.jpg" gives [a.jpg, b.jpg]; null or "" gives an empty list. */
    public static List<String> splitImage(String images) {
        return splitImageArrayList(images);
    }

    public static ArrayList<String> splitImageArrayList(String images) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(images)) {
            list.addAll(Arrays.asList(images.split(",")));
        }
        return list;
    }
}
