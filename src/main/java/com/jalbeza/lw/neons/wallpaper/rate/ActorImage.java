/*
 * Image actor that draws a texture from MenuScreen.globalAssets over its bounds, at either the
 * texture's own size or a given size. It also holds a boolean state flag and an alpha setter for
 * callers to drive.
 */
package com.jalbeza.lw.neons.wallpaper.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.lw.neons.wallpaper.screens.MenuScreen;

public class ActorImage extends Actor {
    /**
     * Kept for callers only. draw never reads it, so changing it changes nothing on screen.
     */
    private boolean state = false;
    /**
     * Public and read on every draw, so reassigning it swaps the texture without changing the
     * bounds.
     */
    public String texturePath = null;

    public ActorImage(String texturePath, float x, float y) {
        this.texturePath = texturePath;
        setBounds(x, y, MenuScreen.globalAssets.getTexture(texturePath).getWidth(),
                MenuScreen.globalAssets.getTexture(texturePath).getHeight());

        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public ActorImage(String texturePath, float x, float y, float width, float height) {
        this.texturePath = texturePath;
        setBounds(x, y, width, height);

        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        Color color = getColor();
        if (color.a < 1)
            spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        spriteBatch.draw(MenuScreen.globalAssets.getTexture(texturePath),
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation(),
                0, 0,
                MenuScreen.globalAssets.getTexture(texturePath).getWidth(), MenuScreen.globalAssets.getTexture(texturePath).getHeight(),
                false, false);
        if (color.a < 1) {
            spriteBatch.setColor(color.r, color.g, color.b, 1);
        }
    }

    public boolean isState() {
        return state;
    }

    protected String getTexturePath() {
        return texturePath;
    }

    /**
     * Writes the alpha into the actor's own color and sets it back, so draw uses it from the next
     * frame. A value of 1 or more skips tinting.
     */
    public void setAlpha(float pAlpha) {
        Color color = getColor();
        color.a = pAlpha;
        setColor(color);
    }

    public void setState(boolean pState) {
        state = pState;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }
}
