package com.jalbeza.lw.neons.wallpaper.events;

/**
 * Event carrying visible.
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
