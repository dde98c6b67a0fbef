package com.camocode.android.ads.homewatcher;

/**
 * Stand-in for the maker's Home-key listener.
 */
public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
