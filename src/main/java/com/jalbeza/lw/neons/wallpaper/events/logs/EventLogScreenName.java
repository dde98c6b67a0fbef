package com.jalbeza.lw.neons.wallpaper.events.logs;

/**
 * Names the screen now shown, for analytics.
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
