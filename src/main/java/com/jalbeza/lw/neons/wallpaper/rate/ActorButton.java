/*
 * Texture-drawn button that shows press feedback with tweens and runs its ActionInterface on a
 * short click. A touch-down shrinks the scale to 0.8. A touch-up grows it back to 1 and, once that
 * tween completes, fires the action if the press was quick. Panning restores the scale without
 * firing. The isTouched flag is shared by the handlers and the tween callbacks so that one release
 * animation cannot overlap another.
 */
package com.jalbeza.lw.neons.wallpaper.rate;

import com.badlogic.gdx.graphics.Color;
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

public class ActorButton extends Actor {

    /**
     * Read when the release animation completes, so a setAction call counts even for a click that
     * is already animating.
     */
    private ActionInterface action;

    private String texturePath;

    /**
     * True from a touch-up until its release tween completes. While it is set, new touch-downs and
     * touch-ups are ignored.
     */
    private boolean isTouched = false;

    /**
     * Sizes the button to the texture's own pixel dimensions, so the texture must already be
     * loaded in MenuScreen.globalAssets.
     */
    public ActorButton(final String texturePath, final float x, final float y, final ActionInterface action) {
        init(texturePath,
                        x, y, MenuScreen.globalAssets.getTexture(texturePath).getWidth(), MenuScreen.globalAssets.getTexture(texturePath).getHeight(),
                        action);
    }

    public ActorButton(final String texturePath, final float x, final float y, final float width, final float height,
                      final ActionInterface action) {
        init(texturePath, x, y, width, height, action);

    }

    String getTexturePath() {
        return this.texturePath;
    }

    /**
     * The parameter is named initialAction so that the listener below reads the action field
     * rather than a captured value.
     */
    private void init(final String texturePath, final float x, final float y, final float width, final float height,
                      final ActionInterface initialAction) {

        this.texturePath = texturePath;
        this.action = initialAction;
        setBounds(x, y, width, height);
        setOrigin(getWidth() / 2, getHeight() / 2);

        addListener(new ActorGestureListener() {
            long timeTouchDown;

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                if (!isTouched) {
                    timeTouchDown = System.currentTimeMillis();
                    Timeline timeline = Timeline.createSequence();
                    // Pinning the start at the current scale lets the shrink begin from wherever
                    // an earlier tween left it, such as 0.9 partway through a release.
                    Tween t = Tween.set(ActorButton.this, ActorTweenAccessor.SCALE);
                    t.target(getScaleX());
                    timeline.push(t);
                    t = Tween.to(ActorButton.this, ActorTweenAccessor.SCALE, 0.25f);
                    t.ease(TweenEquations.easeOutQuad);
                    t.target(0.8f);
                    timeline.push(t);

                    timeline.start(Assets.getTweenManager());
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (!isTouched) {
                    isTouched = true;

                    Timeline timeline = Timeline.createSequence();
                    Tween t = Tween.set(ActorButton.this, ActorTweenAccessor.SCALE);
                    t.target(getScaleX());
                    timeline.push(t);
                    t = Tween.to(ActorButton.this, ActorTweenAccessor.SCALE, 0.25f);
                    t.ease(TweenEquations.easeOutQuad);
                    t.target(1f);
                    timeline.push(t);
                    // Fires when the timeline completes, about 0.25 s after release. With
                    // touch-down at 0 ms and touch-up at 200 ms it fires near 450 ms, which is
                    // under 500, so the action runs. With touch-up at 300 ms it fires near 550 ms
                    // and nothing runs.
                    timeline.setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            // only a short press counts as a click
                            if (System.currentTimeMillis() - timeTouchDown < 500) {
                                action.startAction();
                            }
                            // The flag is cleared only after the action runs, so a touch during
                            // the release animation cannot start a second click.
                            isTouched = false;
                        }
                    });

                    timeline.start(Assets.getTweenManager());
                }
            }

            // A drag cancels the pressed look: the scale returns to 1 and isTouched is cleared,
            // but no action runs. The tween restarts on every pan event.
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                Timeline timeline = Timeline.createSequence();
                Tween t = Tween.set(ActorButton.this, ActorTweenAccessor.SCALE);
                t.target(getScaleX());
                timeline.push(t);
                t = Tween.to(ActorButton.this, ActorTweenAccessor.SCALE, 0.25f);
                t.ease(TweenEquations.easeOutQuad);
                t.target(1f);
                timeline.push(t);
                timeline.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        isTouched = false;
                    }
                });

                timeline.start(Assets.getTweenManager());
            }
        });

    }

    /**
     * The batch's packed color is saved before the tinted draw and restored after it, so the tint
     * never carries over to later draws.
     */
    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        Color color = getColor();
        float batchColor = spriteBatch.getPackedColor();
        if (color.a * parentAlpha < 1)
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
        spriteBatch.setPackedColor(batchColor);
    }

    public void setAction(ActionInterface action) {
        this.action = action;
    }

    /**
     * Takes effect from the next frame, while the bounds keep their earlier size.
     */
    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }
}
