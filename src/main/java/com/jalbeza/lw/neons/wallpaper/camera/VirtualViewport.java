/*
 * Fits a fixed virtual size to a screen: the axis on which the screen is relatively longer is
 * extended, and the other keeps its virtual value. The no-argument getters read the current size
 * from Gdx.graphics.
 */
package com.jalbeza.lw.neons.wallpaper.camera;

import com.badlogic.gdx.Gdx;

public class VirtualViewport {
    float virtualWidth;
    float virtualHeight;

    public VirtualViewport(float virtualWidth, float virtualHeight) {
        this(virtualWidth, virtualHeight, false);
    }

    public VirtualViewport(float virtualWidth, float virtualHeight, boolean stretchable) {
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
    }

    public float getHeight() {
        return getHeight(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public float getVirtualHeight() {
        return virtualHeight;
    }

    public float getVirtualWidth() {
        return virtualWidth;
    }

    public float getWidth() {
        return getWidth(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public float getHeight(float width, float height) {
        float virtualAspectRatio = virtualWidth / virtualHeight;
        float screenAspectRatio = width / height;

        // Ratios within 0.01 count as wider and keep the virtual height. Example: virtual 480x800
        // (0.6) on a 1080x1920 screen (0.5625) is narrower, so the height is 480 / 0.5625 = 853.3
        // while getWidth returns 480.
        if ((screenAspectRatio > virtualAspectRatio) || (Math.abs(screenAspectRatio - virtualAspectRatio) < 0.01f)) {
            return virtualHeight;
        } else {
            return virtualWidth / screenAspectRatio;
        }
    }

    public float getWidth(float width, float height) {
        float virtualAspectRatio = virtualWidth / virtualHeight;
        float screenAspectRatio = width / height;

        if (screenAspectRatio > virtualAspectRatio || (Math.abs(screenAspectRatio - virtualAspectRatio) < 0.01f)) {
            return virtualHeight * screenAspectRatio;
        } else {
            return virtualWidth;
        }
    }


}
