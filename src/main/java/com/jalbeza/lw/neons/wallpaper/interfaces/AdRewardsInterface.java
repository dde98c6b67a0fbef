/*
 * Two-outcome callback, with one hook for a failed action and one for a successful one.
 */
package com.jalbeza.lw.neons.wallpaper.interfaces;

public interface AdRewardsInterface {
    void startActionFailed();

    void startActionSuccess();
}
