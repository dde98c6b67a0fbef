/*
 * Adapts the rate dialog's button for the cross-promotion UI. It takes its size from the texture
 * that assets returns for the path, and it turns the ClickInterface callback into the
 * ActionInterface that the parent expects.
 */
package com.jalbeza.lw.neons.wallpaper.ui.crosspromo;

import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.interfaces.ClickInterface;
import com.jalbeza.lw.neons.wallpaper.rate.ActionInterface;

/**
 * The rate dialog's press-animated button, sized from the given assets' texture, running a
 * ClickInterface when clicked.
 */
public class ActorButton extends com.jalbeza.lw.neons.wallpaper.rate.ActorButton {

    public ActorButton(Assets assets, String texturePath, float x, float y, final ClickInterface clickInterface) {
        // Width and height come from two lookups of the same texture, so the button matches the
        // image's pixel size.
        super(texturePath, x, y, assets.getTexture(texturePath).getWidth(), assets.getTexture(texturePath).getHeight(),
                new ActionInterface() {
                    @Override
                    public void startAction() {
                        clickInterface.startAction();
                    }
                });
    }
}
