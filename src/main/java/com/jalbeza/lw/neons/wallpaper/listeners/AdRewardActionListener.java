/*
 * Reports how a reward action ended: it succeeded, failed or was stopped.
 */
package com.jalbeza.lw.neons.wallpaper.listeners;

public interface AdRewardActionListener {
    void actionSuccess();
    void actionFailed();
    void actionStopped();
}
