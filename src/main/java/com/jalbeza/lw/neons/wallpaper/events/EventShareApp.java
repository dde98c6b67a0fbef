/*
 * Carries no data; its type alone signals a request to share the app.
 */
package com.jalbeza.lw.neons.wallpaper.events;

public class EventShareApp {

    public EventShareApp() {
    }

}
