/*
 * Lists five screen locations, and each constant carries a private string identical to its own
 * constant name.
 */
package com.jalbeza.lw.neons.wallpaper.data;

public enum ScreenLocation {

    SCREEN_MENU ( "SCREEN_MENU" ),
    SCREEN_TEMPLATES ( "SCREEN_TEMPLATES" ),
    SCREEN_RATING ( "SCREEN_RATING" ),
    SCREEN_WALLPAPER_PREVIEW ( "SCREEN_WALLPAPER_PREVIEW" ),
    SCREEN_WALLPAPERS_LIST ( "SCREEN_WALLPAPERS_LIST" );

    private final String name;

    private ScreenLocation ( String s ) {
        name = s;
    }
}
