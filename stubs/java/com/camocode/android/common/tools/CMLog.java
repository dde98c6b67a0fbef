package com.camocode.android.common.tools;

import android.util.Log;

/**
 * Stand-in for the maker's logging helper: android.util.Log while enabled.
 */
public class CMLog {

    private static boolean enabled = true;

    public static void setLoggerEnabled(boolean enabled) {
        CMLog.enabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (enabled) Log.e(tag, msg, throwable);
    }
}
