/*
 * Callback that tells clicks on an enabled window button apart from clicks on a disabled one.
 */
package com.jalbeza.lw.neons.wallpaper.listeners;

public interface WindowEventListener {
    void windowButtonClicked();

    void windowDisabledButtonClicked();
}
