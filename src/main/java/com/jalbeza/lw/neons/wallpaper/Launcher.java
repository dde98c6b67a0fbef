/*
 * A libGDX Game that first draws a full-screen loading image. On the twelfth render call it
 * creates the Assets, passes them with the Android listener to the ScreenManager singleton and
 * shows the menu screen. After that, super.render draws whichever screen is active. dispose
 * releases whatever was created and exits the app, and resume hides the banner for premium users.
 */
package com.jalbeza.lw.neons.wallpaper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;
import com.jalbeza.lw.neons.wallpaper.listeners.AndroidEventListener;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenEnum;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;

public class Launcher extends Game {
	
	public AndroidEventListener androidEventListener;
	
	private Assets assets; // Handles the assets for the whole Game
	/**
	 * Stays false until loadGame has run, and render checks it on every frame.
	 */
	private boolean loadingTextureShowed = false;
	private Texture loadingTexture;
	private SpriteBatch batch;
	/**
	 * Counts loading frames. It starts at 0 and is tested before it is incremented, so the calls
	 * with values 0 to 10 only draw; the twelfth call sees 11, loads the game and sets the flag.
	 */
	private int counter;

	public Launcher() {		
	}

	public Launcher(AndroidEventListener androidEventListener) {		
		this.androidEventListener = androidEventListener;
	}

	/**
	 * Needs a non-null androidEventListener, because loadCrosspromo is called on it; the
	 * crosspromo result goes into assets before ScreenManager receives them.
	 */
	private void loadGame() {
		assets = new Assets();
		assets.setLinkedAds(androidEventListener.loadCrosspromo());

		ScreenManager.getInstance().initialize(this, assets, androidEventListener, ScreenLocation.SCREEN_MENU);
		ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU);
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		loadingTexture = new Texture(Gdx.files.internal(Paths.LoadingImage));
		counter = 0;
		// Back key events reach the app instead of closing it.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void dispose() {
		// assets stays null until loadGame runs, so a dispose before the twelfth frame must skip
		// it.
		if(assets != null) {
			assets.dispose();
		}
		if(batch != null) {
			batch.dispose();
		}
		if(loadingTexture != null) {
			loadingTexture.dispose();
		}
		super.dispose();
		Gdx.app.exit();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void render() {
		// Until loadGame sets a screen, Game.render has no screen to draw, so the loading image is
		// the only thing shown.
		super.render();
		if(loadingTextureShowed == false) {
			Matrix4 matrix = new Matrix4();
			matrix.setToOrtho2D(0, 0, Const.WIDTH, Const.HEIGHT);
			batch.setProjectionMatrix(matrix);
			batch.begin();
			batch.draw(loadingTexture, 0, 0, Const.WIDTH, Const.HEIGHT);
			batch.end();
			if(counter > 10) {
				loadGame();
				loadingTextureShowed = true;
			}
			counter ++;
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void resume() {
		super.resume();
		// Only the one-argument constructor sets this listener.
		if(androidEventListener != null) {
			if(androidEventListener.isPremium()){			
				androidEventListener.hideBanner();
			}
		}
	}
}
