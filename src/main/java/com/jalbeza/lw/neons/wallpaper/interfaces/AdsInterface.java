/*
 * Single-method callback that an implementer fills in with the action to start.
 */
package com.jalbeza.lw.neons.wallpaper.interfaces;

public interface AdsInterface {
    void startAction();
}
