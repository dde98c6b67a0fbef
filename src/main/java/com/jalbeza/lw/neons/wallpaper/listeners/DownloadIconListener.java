/*
 * Reports a download's result, handing over a TextureRegion on success and nothing on failure.
 */
package com.jalbeza.lw.neons.wallpaper.listeners;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface DownloadIconListener {
    void downloadEndedSuccess(TextureRegion textureRegion);

    void downloadEndedFalse();
}
