/*
 * Static helpers for a Google Play services check, network checks that report false rather than
 * throw, and flags and timestamps kept through Preferences. checkTimeInterval and storeCheckTime
 * share the "last_content_check" key: the first tells whether the given number of hours has passed
 * since the stored time, and the second stores the current time. A caller therefore checks, does
 * its work, then stores. Tools implements Const only to use its key and tag names directly.
 */
package com.jalbeza.lw.neons.wallpaper.helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.camocode.gallery_library.helpers.Pass;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Tools implements Const {

    static boolean exist;

    public static boolean checkGooglePlayServices(final Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS returns false. If the user can fix it, the platform error
        // dialog is shown first with request code 1, which comes back to the activity's result
        // callback.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, 1).show();
            } else
                Log.i(TAG, "This device is not supported.");
            return false;
        } else
            return true;
    }

    public static boolean checkTimeInterval(long hours, Context context) {
        long time_stamp_last_check = Preferences.getLong(context, "last_content_check", 0L);
        long current_time = System.currentTimeMillis();
        // Example: hours 24 gives 24*60*60*1000 = 86,400,000 ms. With no stored check the default
        // 0 makes the elapsed time the whole epoch time, so the first call returns true.
        long pause_in_hours_seconds = hours * 60 * 60 * 1000; // hours to milliseconds
        return current_time - time_stamp_last_check > pause_in_hours_seconds;
    }

    /**
     * Returns whatever Pass.decrypt yields for the fixed encoded string; nothing is cached, so
     * each call decrypts again.
     */
    public static String getA() {
        return Pass.decrypt("AgQaDAMRdB5hHgsQdHsbAQ4PEh4=");
    }

    public static String getB() {
        return Pass.decrypt("OygdAyA0GT4lIgYzDwAqHCg1KDYZOWIxLxYdOWIrCBkEfT0sMRsjDw==");
    }

    public static Boolean isInternetAvailable(Context context) {
        boolean result = isWifiNetAvailable(context) || isNetAvailable(context);
        if (result == false) Log.e(TAG, "No internet connection");
        return result;
    }

    public static Boolean isNetAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNet = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNet = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // If wifi is connected the mobile entry is not read. A null NetworkInfo or missing
            // service throws inside the try, is logged, and ends as false.
            if (wifiNet.isConnected() || mobileNet.isConnected())
                return true;
        } catch (Exception e) {
            Log.e(TAG, "Error checking connection", e);
        }
        return false;
    }

    public static boolean isNoAdsActive(Context context) {
        return Preferences.getBoolean(context, NoAds, false);
    }

    public static boolean isPremiumActive(Context context) {
        return Preferences.getBoolean(context, Premium, false);
    }

    public static Boolean isWifiNetAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetwork.isConnected())
                return true;
        } catch (Exception e) {
            Log.e(TAG, "Error checking connection", e);
        }
        return false;
    }

    /**
     * Null and "" give false, while a string of spaces counts as not empty.
     */
    public static boolean notEmpty(String string) {
        return string != null && string.length() > 0;
    }

    public static void setNoAds(Context context, boolean set) {
        Preferences.putBoolean(context, NoAds, set);
    }

    public static void setPremium(Context context, boolean state) {
        Preferences.putBoolean(context, Premium, state);
    }

    public static void storeCheckTime(Context context) {
        Preferences.putLong(context, "last_content_check", System.currentTimeMillis());
    }
}
