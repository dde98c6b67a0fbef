/*
 * Asks for a banner to be shown or hidden and says whether it sits at the bottom. Both are plain
 * booleans fixed by the constructor and changeable through setters.
 */
package com.jalbeza.lw.neons.wallpaper.events;

public class EventShowHideBanner {

    private boolean show;
    private boolean isBannerBottom;

    public EventShowHideBanner(boolean show, boolean isBannerBottom) {
        this.show = show;
        this.isBannerBottom = isBannerBottom;
    }

    public boolean isBannerBottom() {
        return isBannerBottom;
    }

    public boolean isShow() {
        return show;
    }

    public void setBannerBottom(boolean bannerBottom) {
        isBannerBottom = bannerBottom;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
