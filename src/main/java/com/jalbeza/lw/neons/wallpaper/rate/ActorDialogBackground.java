/*
 * Draws a dialog panel that can stretch vertically, built from bottom, middle and top textures
 * with an optional separator. The constructor places the three slices so they fill the bounds.
 * expandDown tweens the actor's y downward. While that tween runs, act rebuilds the middle slice
 * and the height each frame, so the top stays put and the panel grows downward.
 */
package com.jalbeza.lw.neons.wallpaper.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.lw.neons.wallpaper.accessors.ActorTweenAccessor;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.screens.MenuScreen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

public class ActorDialogBackground extends Actor {

    private static final String TOP = "rate_dialog/background/top.png";
    private static final String MIDDLE = "rate_dialog/background/middle.png";
    private static final String BOTTOM = "rate_dialog/background/bottom.png";
    private static final String SEPARATOR = "rate_dialog/background/separator.png";

    private Texture top;
    private Texture middle;
    private Texture bottom;
    private Texture separator;
    /**
     * Set once in the constructor, so the top slice does not move when the panel expands.
     */
    private float topY;
    private float middleY;
    private float middleHeight;
    /**
     * An absolute y rather than an offset from the actor, so the separator stays in place as the
     * panel grows.
     */
    private float separatorY;
    private boolean withSeparator;
    private boolean isAnimationActive;

    public ActorDialogBackground(float x, float y, float width, float height, float separatorY, boolean withSeparator) {

        setBounds(x, y, width, height);

        this.withSeparator = withSeparator;
        this.separatorY = separatorY;

        top = MenuScreen.globalAssets.getTexture(TOP);
        middle = MenuScreen.globalAssets.getTexture(MIDDLE);
        bottom = MenuScreen.globalAssets.getTexture(BOTTOM);
        separator = MenuScreen.globalAssets.getTexture(SEPARATOR);

        // With y=100, height=500, a 40-pixel bottom and a 60-pixel top, middleY is 140,
        // middleHeight is 400 and topY is 540, so the top slice ends exactly at y+height=600.
        middleY = getY() + bottom.getHeight();
        middleHeight = getHeight() - bottom.getHeight() - top.getHeight();
        topY = middleY + (getHeight() - bottom.getHeight() - top.getHeight());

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
     * Does not call super.act, so scene2d Actions added to this actor are not run. Only the
     * expansion geometry is updated here.
     */
    @Override
    public void act(float delta) {
        if (isAnimationActive) {
            // The middle slice starts one pixel low and is two pixels taller, so it overlaps both
            // neighbours by a pixel. Continuing the example with y tweened to 50, middleY becomes
            // 89, middleHeight becomes 452 and the height becomes 550.
            middleY = getY() + bottom.getHeight() - 1;
            middleHeight = topY - (getY() + bottom.getHeight()) + 2 ;

            setHeight(topY + top.getHeight() - getY());
        }
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        Color color = getColor();
        if (color.a < 1)
            spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // Slices are drawn at their texture widths rather than the actor's width, and only the
        // middle slice is stretched vertically.
        spriteBatch.draw(bottom, getX(), getY(), bottom.getWidth(), bottom.getHeight());
        spriteBatch.draw(middle, getX(), middleY, middle.getWidth(), middleHeight);
        spriteBatch.draw(top, getX(), topY, top.getWidth(), top.getHeight());
        if (withSeparator)
            spriteBatch.draw(separator, getX() + 40, separatorY, separator.getWidth(), separator.getHeight());

        if (color.a < 1) {
            spriteBatch.setColor(color.r, color.g, color.b, 1);
        }
    }

    /**
     * Moves y down by height over 1 s with easeOutCubic. act keeps recalculating the geometry
     * until the completion callback clears the flag, after which the last computed values stay.
     */
    void expandDown(float height) {
        isAnimationActive = true;
        Timeline timeline = Timeline.createSequence();
        Tween t = Tween.set(this, ActorTweenAccessor.POSITION_Y);
        t.target(getY());
        timeline.push(t);
        t = Tween.to(this, ActorTweenAccessor.POSITION_Y, 1f);
        t.ease(TweenEquations.easeOutCubic);
        t.target(getY() - height);
        timeline.push(t);
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                isAnimationActive = false;
            }
        });

        timeline.start(Assets.getTweenManager());
    }
}
