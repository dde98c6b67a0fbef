package com.jalbeza.lw.neons.wallpaper.events;

/**
 * Reports an exception that a part of the game caught, for logging.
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
