/*
 * Carries an event name and one value, which AndroidLauncher logs to Firebase as the event's
 * content type.
 */
package com.jalbeza.lw.neons.wallpaper.events.logs;

/**
 * Analytics event: its name and one value.
 */
public class EventAnalytics {

    private String event;
    private String value;

    public EventAnalytics(String event, String value) {
        this.event = event;
        this.value = value;
    }

    public String getEvent() {
        return event;
    }

    public String getValue() {
        return value;
    }
}
