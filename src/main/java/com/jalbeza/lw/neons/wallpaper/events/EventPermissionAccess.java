/*
 * Pairs a permission outcome with the ScreenLocation it applies to, so a receiver learns both
 * whether access was granted and for which location.
 */
package com.jalbeza.lw.neons.wallpaper.events;

import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;

public class EventPermissionAccess {

    /**
     * True when access was granted; changed only through the constructor or setGranted.
     */
    private boolean granted;
    private ScreenLocation screenLocation;

    public EventPermissionAccess(boolean granted, ScreenLocation screenLocation) {
        this.granted = granted;
        this.screenLocation = screenLocation;
    }

    public ScreenLocation getScreenLocation() {
        return screenLocation;
    }

    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setScreenLocation(ScreenLocation screenLocation) {
        this.screenLocation = screenLocation;
    }
}
