package com.jalbeza.lw.neons.wallpaper.rate.events;

/**
 * This class contains the star count that the user gave
 */
public class AppRaterRate {

    private int stars;

    /**
     * Stores the count as passed, with no range check.
     */
    public AppRaterRate(int stars) {
        this.stars = stars;
    }

    public int getStars() {
        return stars;
    }
}
