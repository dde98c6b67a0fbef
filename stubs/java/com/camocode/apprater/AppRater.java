package com.camocode.apprater;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's app-rater library: build() counts launches and keeps the first
 * launch's time, so that the min days and min launches can be answered. It shows no dialog of
 * its own; the game has its RateDialog.
 */
public class AppRater {

    private static final String PREFS = "apprater";
    private static AppRater instance;

    private int minDays;
    private int minLaunches;
    private String iconResource;
    private String flatIconResource;
    private String launchingActivity;
    private String appTitle;
    private boolean showRateDialog;

    public static AppRater getInstance() {
        if (instance == null) {
            instance = new AppRater();
        }
        return instance;
    }

    public AppRater setMinDays(int minDays) {
        this.minDays = minDays;
        return this;
    }

    public AppRater setMinLaunches(int minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }

    public AppRater setIconResource(String iconResource) {
        this.iconResource = iconResource;
        return this;
    }

    public AppRater setFlatIconResource(String flatIconResource) {
        this.flatIconResource = flatIconResource;
        return this;
    }

    public AppRater setLaunchingActivity(String launchingActivity) {
        this.launchingActivity = launchingActivity;
        return this;
    }

    public AppRater setAppTitle(String appTitle) {
        this.appTitle = appTitle;
        return this;
    }

    public AppRater setShowRateDialog(boolean showRateDialog) {
        this.showRateDialog = showRateDialog;
        return this;
    }

    public void build(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("launches", prefs.getInt("launches", 0) + 1)
                .putLong("first_launch", prefs.getLong("first_launch", System.currentTimeMillis()))
                .apply();
    }

    /**
     * True once at least minDays have passed since the first launch and there were at least
     * minLaunches launches.
     */
    public boolean isRateConditionMet(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long firstLaunch = prefs.getLong("first_launch", System.currentTimeMillis());
        return showRateDialog
                && prefs.getInt("launches", 0) >= minLaunches
                && System.currentTimeMillis() - firstLaunch >= minDays * 24L * 60 * 60 * 1000;
    }
}
