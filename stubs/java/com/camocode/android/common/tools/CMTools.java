package com.camocode.android.common.tools;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Stand-in for the maker's device helpers. No device is the maker's test device here.
 */
public class CMTools {

    public static void init(Context context) {
        CMLog.d("CMTools", "init " + context.getPackageName());
    }

    public static boolean isGL20Available(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public static boolean isCMTestDevice(Context context) {
        return false;
    }
}
