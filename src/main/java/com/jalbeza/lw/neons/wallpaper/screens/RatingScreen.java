/*
 * Shows a rating view over a list background and goes back to the menu on the back key. show
 * reloads assets from ScreenManager, takes the shared tween manager from Assets, adds the
 * background and then RatingView so the view draws on top, takes input and hides the banner. Each
 * render clears, advances tweens, acts, draws and then checks the back key.
 */
package com.jalbeza.lw.neons.wallpaper.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.listeners.InterstitialAdActionListener;
import com.jalbeza.lw.neons.wallpaper.ui.RatingView;

import aurelienribon.tweenengine.TweenManager;

public class RatingScreen extends AbstractScreen implements Const{

    private RatingView ratingView;
    private TweenManager tweenManager;
    private Image backgroundImage;
    /**
     * Used only from render. With an Android listener, the switch to the menu waits for the
     * interstitial callback; without one it happens immediately.
     */
    private void exit() {
        if (ScreenManager.getInstance().getAndroidEventListener() != null) {
            ScreenManager.getInstance().getAndroidEventListener().loadInterstitialWithAction(new InterstitialAdActionListener() {
                @Override
                public void startAction() {
                    ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU);
                }
            });
        } else {
            ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU);
        }
    }
    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void hide() {

        super.hide();
    }

    @Override
    public void pause() {

        super.pause();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Clears to fully transparent black before anything is drawn.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Tweens advance before the stage acts, so actors use this frame's tweened values.
        tweenManager.update(delta);
        stage.act(delta);
        stage.draw();
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
            exit();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        stage.getViewport().setScreenSize(width,height);

    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void show() {
        super.show();
        // Assets are read from ScreenManager before any drawable is requested.
        assets = ScreenManager.getInstance().getAssets();
        this.tweenManager=Assets.getTweenManager();

        backgroundImage = new Image(assets.getTextureDrawable(Paths.LIST_BACKGROUND));
        stage.addActor(backgroundImage);

        ratingView=new RatingView(assets, skin, tweenManager);
        stage.addActor(ratingView);

        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);

        // The null check lets the screen run when no Android listener is set.
        if (ScreenManager.getInstance().getAndroidEventListener() != null) {
            ScreenManager.getInstance().getAndroidEventListener().hideBanner();
        }
    }

}
