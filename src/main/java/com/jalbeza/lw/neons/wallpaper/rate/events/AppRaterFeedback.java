package com.jalbeza.lw.neons.wallpaper.rate.events;

/**
 * This class contains the star count that the user feedback
 */
public class AppRaterFeedback {

    private String message; //the text that the user submitted as feedback
    private int stars; //the star count that the user gave

    /**
     * Holds the user's submission as given. There are no setters, so neither value changes after
     * construction.
     */
    public AppRaterFeedback(int stars, String message) {
        this.stars = stars;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStars() {
        return stars;
    }
}
