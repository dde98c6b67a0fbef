package com.jalbeza.lw.neons.wallpaper.events;

/**
 * Event carrying index.
 */
public class EventClickCrossPromo {

    private int index;

    public EventClickCrossPromo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
