/*
 * Wraps android.util.Log for debug, error and info lines under one shared tag, with an info
 * overload taking its own tag. isDebug is public and non-final, so code can switch logging at run
 * time.
 */
package com.mivavia.project.util;

import android.util.Log;

import com.mivavia.project.BuildConfig;

/**
 * Logs only while isDebug is set, which debug builds do.
 */
public class LogUtils {
    public static boolean isDebug = BuildConfig.DEBUG;
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }
}
