package com.jalbeza.lw.neons.wallpaper.events.logs;

/**
 * Event carrying screenName.
 */
public class EventLogScreenName {

    private String screenName;

    public EventLogScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}
