/*
 * Thin static wrapper over one SharedPreferences file named by Keys.Prefs. Each getter reads a
 * typed value with a caller-supplied default, and each setter writes one key with apply(), which
 * updates memory at once and writes to disk in the background. The private constructor keeps the
 * class from being instantiated.
 */
package com.jalbeza.lw.neons.wallpaper.helpers;

import android.content.Context;

public class Preferences {

    public static class Keys {

        public static String Prefs = "neons-wallpaper-prefs";
        public static String Premium = "neons-wallpaper-premium";
        /**
         * Aliases Const.SKU_buy_no_ads, so this key equals that SKU string itself.
         */
        public static String SKU_no_ads_price = Const.SKU_buy_no_ads;

        public static String JSON_LIST_PREFERENCE = "json_list_preference";

        public static String LAST_UPDATE = "lastUpdate";
    }

    private Preferences() {

    }

    /**
     * The default is unboxed on the way in, so a null Boolean default throws NullPointerException.
     * If the key already holds a value of another type, the platform call throws
     * ClassCastException.
     */
    public static Boolean getBoolean(Context context, String key, Boolean value) {
        return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getBoolean(key, value);
    }

    public static Float getFloat(Context context, String key, float value) {
        return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getFloat(key, value);
    }

    public static int getInteger(Context context, String key, int value) {
        return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getInt(key, value);
    }

    public static Long getLong(Context context, String key, long value) {
        return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getLong(key, value);
    }

    public static String getString(Context context, String key, String value) {
        return context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).getString(key, value);
    }

    /**
     * A null value is unboxed for putBoolean and throws before anything is written.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putBoolean(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putFloat(key, value).apply();
    }

    public static void putInteger(Context context, String key, int value) {
        context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(Keys.Prefs, Context.MODE_MULTI_PROCESS).edit().putString(key, value).apply();
    }
}
