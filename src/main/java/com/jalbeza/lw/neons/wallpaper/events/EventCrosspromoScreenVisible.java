package com.jalbeza.lw.neons.wallpaper.events;

/**
 * The cross-promotion screen was shown (true) or left (false).
 */
public class EventCrosspromoScreenVisible {

    private boolean visible;

    public EventCrosspromoScreenVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
