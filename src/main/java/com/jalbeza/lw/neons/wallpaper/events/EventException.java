package com.jalbeza.lw.neons.wallpaper.events;

/**
 * Event carrying exception.
 */
public class EventException {

    private Exception exception;

    public EventException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
