/*
 * Maps each screen constant to a factory that builds a new screen on every call;
 * ScreenManager.showScreen passes its varargs straight to getScreen. Only SCREEN_PREVIEW reads
 * them.
 */
package com.jalbeza.lw.neons.wallpaper.screens;

import com.jalbeza.lw.neons.wallpaper.WallpaperData;

public enum ScreenEnum {

    SCREEN_MENU {
        @Override
        protected AbstractScreen getScreen(Object... args) {
            return new MenuScreen();
        }
    },

    SCREEN_RATING {
        @Override
        protected AbstractScreen getScreen(Object... args) {
            return new RatingScreen();
        }
    },


    SCREEN_WALLPAPERS_LIST{
        @Override
        protected AbstractScreen getScreen(Object... args) {
            return new WallpapersScreen();
        }
    },
    SCREEN_PREVIEW{
        @Override
        protected AbstractScreen getScreen(Object... args) {
            // Needs a WallpaperData as the first argument: with no arguments this throws
            // ArrayIndexOutOfBoundsException, with another type ClassCastException.
            WallpaperData wallpaperData=(WallpaperData)args[0];
            return new ScreenWallpaperPreview(wallpaperData);
        }
    },
    SCREEN_CROSSPROMO{
        @Override
        protected CrossPromoScreen getScreen(Object... args) {
            return new CrossPromoScreen();
        }
    }
    ;

    protected abstract AbstractScreen getScreen(Object... args);

}
