/*
 * Two-way callback saying whether something finished loading or failed to load.
 */
package com.jalbeza.lw.neons.wallpaper.listeners;

public interface AdRewardAvailabiltyListener {
    void onLoaded();
    void onFailed();
}
