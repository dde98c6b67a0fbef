/*
 * Holds the ScreenLocation that a permission check concerns. The constructor sets it, the setter
 * can replace it, and nothing checks it for null.
 */
package com.jalbeza.lw.neons.wallpaper.events;

import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;

public class EventCheckPermissions {

    private ScreenLocation screenLocation;

    public EventCheckPermissions(ScreenLocation screenLocation) {
        this.screenLocation = screenLocation;
    }

    public ScreenLocation getScreenLocation() {
        return screenLocation;
    }

    public void setScreenLocation(ScreenLocation screenLocation) {
        this.screenLocation = screenLocation;
    }
}
