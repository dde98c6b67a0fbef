package com.jalbeza.lw.neons.wallpaper.rate.events;

/**
 * Event used to notify it's subscribers that an app has been rated.
 */

public class EventRate {

}
