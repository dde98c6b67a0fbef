/*
 * Draws one of two textures at the actor's position, depending on the active flag, which callers
 * switch with setActive.
 */
package com.jalbeza.lw.neons.wallpaper.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a tab in its active or inactive state.
 */

public class TabActor extends Actor {

    private boolean active;
    private Sprite spriteOn;
    private Sprite spriteOff;

    public TabActor(Texture spriteOn, Texture spriteOff, boolean active){
        this.active = active;
        init(spriteOn, spriteOff);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(1f, 1f, 1f, 1f);

        if(active){
            batch.draw(spriteOn, getX(), getY(), spriteOn.getWidth(), spriteOn.getHeight());
        }else{
            // Both states are drawn at spriteOn's width and height, so the off texture is scaled
            // to that size.
            batch.draw(spriteOff, getX(), getY(), spriteOn.getWidth(), spriteOn.getHeight());
        }
    }

    public void init(Texture spriteOn, Texture spriteOff){
        this.spriteOn = new Sprite(spriteOn);
        this.spriteOff = new Sprite(spriteOff);

        // Bounds take the on texture's size, which keeps hit testing consistent with the drawn
        // size.
        setBounds(getX(), getY(), spriteOn.getWidth(), spriteOn.getHeight());
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
