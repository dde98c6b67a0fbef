package com.jalbeza.lw.neons.wallpaper.events;

/**
 * A click on the cross-promotion row at this index among the rows shown.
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
