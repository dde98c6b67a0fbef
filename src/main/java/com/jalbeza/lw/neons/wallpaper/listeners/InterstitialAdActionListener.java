/*
 * Single no-argument hook for the action tied to an interstitial ad.
 */
package com.jalbeza.lw.neons.wallpaper.listeners;

public interface InterstitialAdActionListener {
    void startAction();
}
