// Stand-in for AutoLayout's AutoUtils (me.winds.widget.autolayout.utils): turns sizes given in pixels of a 750 x 1334
// design into pixels of this screen.
package me.winds.widget.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public class AutoUtils {

    private static final int DESIGN_WIDTH = 750;
    private static final int DESIGN_HEIGHT = 1334;

    public static int getPercentWidthSize(int designSize) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return designSize * Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH;
    }

    public static int getPercentHeightSize(int designSize) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return designSize * Math.max(metrics.widthPixels, metrics.heightPixels) / DESIGN_HEIGHT;
    }

    /**
     * Converts a layout written in design pixels. This app's layouts give their sizes in dp, which Android has
     * already fitted to the screen when the view is inflated, so nothing is left to convert.
     */
    public static void auto(View view) {
    }
}
