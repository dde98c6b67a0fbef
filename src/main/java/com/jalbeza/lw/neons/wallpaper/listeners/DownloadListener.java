/*
 * Reports whether a download ended in success or failure, carrying no data either way.
 */
package com.jalbeza.lw.neons.wallpaper.listeners;

public interface DownloadListener {
    void downloadEndedSuccess();

    void downloadEndedFalse();
}
