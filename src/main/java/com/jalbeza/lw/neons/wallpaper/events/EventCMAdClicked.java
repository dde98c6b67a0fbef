/*
 * Mutable holder for one WallpaperData value. The constructor sets it, and the getter and setter
 * read or replace it without checks, so null passes through.
 */
package com.jalbeza.lw.neons.wallpaper.events;

import com.jalbeza.lw.neons.wallpaper.WallpaperData;

public class EventCMAdClicked {

    private WallpaperData wallpaperData;

    public EventCMAdClicked(WallpaperData wallpaperData) {
        this.wallpaperData = wallpaperData;
    }

    public WallpaperData getWallpaperData() {
        return wallpaperData;
    }

    public void setWallpaperData(WallpaperData wallpaperData) {
        this.wallpaperData = wallpaperData;
    }
}
