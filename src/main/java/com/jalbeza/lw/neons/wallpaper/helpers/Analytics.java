/*
 * Static helpers that send usage events to Firebase Analytics. Several log methods share one
 * pattern: they put their single string argument into a fresh Bundle under CONTENT_TYPE and log it
 * under a predefined Firebase event name, fetching the FirebaseAnalytics instance from the given
 * context on each call. Those methods differ only in the event name, so the kind of action is told
 * apart by the event and the specific item by the string. The class keeps no state, and its string
 * constants are labels and share text for callers.
 */
package com.jalbeza.lw.neons.wallpaper.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.camocode.android.common.tools.CMTools;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    public static final String ShareLink = "https://app.example/share";

    //Share
    public static final String SharePhoto = "Photo share";
    public static final String LauncherShare = "Launcher share";
    public static final String WallpaperShare = "Wallpaper share";
    public static final String AppShare = "App share";
    public static final String ShareByFB = "Facebook share success";
    public static final String ShareText = "Great app, I highly recommend you. ";

    /**
     * Turns an ad load error code into a readable label: codes 0 to 3 get named labels and any
     * other value keeps the default. For example, 3 gives "3: ERROR_CODE_NO_FILL", while 7 gives
     * "not_recognized: 7".
     */
    public static String getErrorName(int code) {
        String msg = "not_recognized: " + code;
        switch (code) {
            case 0:
                msg = "0: ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                msg = "1: ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                msg = "2: ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                msg = "3: ERROR_CODE_NO_FILL";
                break;
        }
        return msg;
    }

    /**
     * Logs SELECT_CONTENT with the reward name, so in reports it shares an event name with
     * downloads and launcher clicks and is told apart only by the content type string.
     */
    public static void logAdRewardUnlockEvent(Context context, String adRewardName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, adRewardName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logBannerErrorCode(int code) {
    }

    public static void logBannerLoaded() {
    }

    public static void logCMadClick(Context context, String clickNameType) {
        CMTools.isCMTestDevice(context);
    }

    public static void logExtraContentDownload(Context context, String downloadType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, downloadType);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logIABClick(Context context, String itemClickName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, itemClickName);
        // ADD_PAYMENT_INFO marks a click on an in-app billing item, before any purchase completes.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle);
    }

    public static void logIABPurchase(Context context, String itemSku) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, itemSku);
        // A finished purchase is logged as ECOMMERCE_PURCHASE, with the SKU as content type.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
    }

    public static void logLauncherClick(Context context, String clickEvent) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, clickEvent);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void logNotification(String clickEvent) {
    }

    public static void logScreenName(Activity activity, String className) {
        // The className argument becomes the screen name, and passing null as the class override
        // leaves Firebase to use the activity's own class name.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, className, null);
    }

    /**
     * Both share methods log SHARE, so photo shares and app shares differ only in the content type
     * string they pass.
     */
    public static void logShareEvent(Context context, String sharedPhotoName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, sharedPhotoName);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    public static void logShareAppEvent(Context context, String sharedAppMethod) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, sharedAppMethod);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    public static void logTopStarted(Context context, String startOption) {
        Bundle bundle = new Bundle();
        bundle.putString("wallpaper_set", startOption);
    }
}
