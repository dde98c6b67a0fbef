/*
 * Scene2d actor that draws one texture, looked up by path in MenuScreen.globalAssets on every
 * frame. The texture is stretched over the actor's bounds and tinted by its color and the parent's
 * alpha. Scale and rotation pivot on the centre that both constructors set. One constructor wires
 * an ActionInterface to taps, and the other leaves every gesture hook empty.
 */
package com.jalbeza.lw.neons.wallpaper.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.lw.neons.wallpaper.screens.MenuScreen;

public class ActorActiveBackground extends Actor {
    /**
     * Key into MenuScreen.globalAssets, resolved on each draw, so the texture must be loaded there
     * before the first frame.
     */
    private String texturePath;

    /**
     * Variant with no action: all three gesture hooks are empty, so touching this actor starts
     * nothing.
     */
    public ActorActiveBackground(String texturePath, float x, float y, float width, float height) {
        this.texturePath = texturePath;
        setBounds(x, y, width, height);
        // Centring the origin makes scaling and rotation pivot on the middle rather than on the
        // lower-left corner.
        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
            }
        });
    }

    /**
     * A tap runs action, which must be non-null or the tap throws. Touch down and up alone do
     * nothing.
     */
    public ActorActiveBackground(String texturePath, float x, float y, float width, float height, final ActionInterface action) {
        this.texturePath = texturePath;
        setBounds(x, y, width, height);
        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                action.startAction();
            }
        });
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        Color color = getColor();
        float batchColor = spriteBatch.getPackedColor();
        // At full alpha, a parent's fade included, the batch color is left untouched. Otherwise
        // the tint is applied and the batch's own color is restored afterwards.
        if (color.a * parentAlpha < 1)
            spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // The source rectangle is the whole texture, from 0,0 to its pixel size, scaled into the
        // actor's width and height. For example, a 64x64 texture in a 128x32 actor is stretched to
        // 128x32.
        spriteBatch.draw(MenuScreen.globalAssets.getTexture(texturePath),
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation(),
                0, 0,
                MenuScreen.globalAssets.getTexture(texturePath).getWidth(), MenuScreen.globalAssets.getTexture(texturePath).getHeight(),
                false, false);
        spriteBatch.setPackedColor(batchColor);
    }
}
