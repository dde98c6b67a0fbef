package com.jalbeza.lw.neons.wallpaper.rate.events;

/**
 * Class that gets broadcast in the bus to notify about the rate dialog to be showed.
 */
public class AppRaterShow {

}
