/*
 * Shows one wallpaper full-screen with share, set and close buttons and a black strip with a white
 * line along the top, sized from the banner height the Android listener reports. show() puts every
 * actor on the stage, then builds the strip and decides whether it is visible. render() steps the
 * stage and the shared tween manager each frame and polls the Back key. Set stores the wallpaper
 * path in preferences, hands the data to the Android listener, and shows a rate dialog and a
 * toast. Close and Back both go through backPressed, which returns to the list screen. dispose()
 * releases the two strip textures, so it relies on show() having run first.
 */
package com.jalbeza.lw.neons.wallpaper.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.WallpaperData;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;
import com.jalbeza.lw.neons.wallpaper.events.EventShareImage;
import com.jalbeza.lw.neons.wallpaper.interfaces.ClickInterface;
import com.jalbeza.lw.neons.wallpaper.listeners.InterstitialAdActionListener;
import com.jalbeza.lw.neons.wallpaper.rate.RateDialog;
import com.jalbeza.lw.neons.wallpaper.ui.crosspromo.ActorButton;

import org.greenrobot.eventbus.EventBus;

public class ScreenWallpaperPreview extends AbstractScreen {

	private Table bannerView;
	private WallpaperData wallpaperData;
	/**
	 * Height of the top strip in stage units, computed in initBannerView from the reported banner
	 * height.
	 */
	private float bannerHeight;
	/**
	 * Both strip textures are created in initBannerView and released in dispose.
	 */
	private Texture bannerTexture;
	private Texture bannerLineTexture;

	public ScreenWallpaperPreview(WallpaperData wallpaperData) {
		this.wallpaperData = wallpaperData;
	}

	/**
	 * The switch to the list screen sits inside the listener's startAction, so it happens only
	 * when the interstitial call invokes that callback.
	 */
	private void backPressed()
	{
		ScreenManager.getInstance().getAndroidEventListener().loadInterstitialWithAction(new InterstitialAdActionListener() {
			public void startAction() {
				ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_WALLPAPERS_LIST);
			}
		});
	}
	
	/**
	 * Showing is refused for premium users or when no network is reported. Hiding only acts when
	 * the strip exists and is currently visible.
	 */
	private void changeVisibilityBannerView(boolean isVisible) {
		if(isVisible)
    	{
    		if(ScreenManager.getInstance().getAndroidEventListener().isPremium())
    		{
    			bannerView.setVisible(false);
    			return;
    		}
    		
    		if(!ScreenManager.getInstance().getAndroidEventListener().isNetAvailable())
    		{
    			bannerView.setVisible(false);
    			return;
    		}
    		
        	if(bannerView == null)
        		return;
        	
        	if(!bannerView.isVisible())
        		bannerView.setVisible(true);
    	}
    	else
    	{
    		if(bannerView == null)
        		return;
    		
        	if(bannerView.isVisible())
        		bannerView.setVisible(false);
    	}
	}

	private void initBannerView() {
		// Converts device pixels to stage units and adds 10% extra. For example, a 100 px banner
		// on a 1920 px tall display with a 1280-unit viewport gives 100*1.1/1920*1280 ≈ 73.3
		// units.
		bannerHeight = ScreenManager.getInstance().getAndroidEventListener().getBannerHeight()*1.1f/Gdx.graphics.getHeight()*orthoCamera.viewportHeight;
		
		bannerView = new Table(); 
		// Black fill, full stage width by the strip height, with a corner radius of 2. The pixmap
		// only feeds the texture, so it is disposed right after the texture is built.
		Pixmap interiorPixmap = Assets.getPixmapRoundedRectangle(Const.WIDTH, (int) (bannerHeight), 2, Color.rgba8888(new Color(0, 0, 0, 1f)));
		bannerTexture = new Texture(interiorPixmap);
		TextureRegion tRegion = new TextureRegion(bannerTexture);
		bannerView.setBackground(new TextureRegionDrawable(tRegion));
		interiorPixmap.dispose();
		
		bannerView.setPosition(0, Const.HEIGHT-bannerHeight);
		
		// Same origin as the position above, but the height adds 15 units. The table's top
		// therefore lands at Const.HEIGHT+15, just past the stage top.
		bannerView.setBounds(0, Const.HEIGHT-bannerHeight, Const.WIDTH, bannerHeight+15);
		
		Pixmap interiorPixmap2 = Assets.getPixmapRoundedRectangle(Const.WIDTH, 4, 2, Color.rgba8888(new Color(1, 1, 1, 1)));
		bannerLineTexture = new Texture(interiorPixmap2);
		TextureRegion tRegion2 = new TextureRegion(bannerLineTexture);
		Image img = new Image(new TextureRegionDrawable(tRegion2));
		// The 4-unit white line sits at the bottom of the expanded cell, drawing an edge under the
		// black strip.
		bannerView.add(img).bottom().expand();
		
		interiorPixmap2.dispose();
		
		stage.addActor(bannerView);
	}

	@Override
	public void dispose() {
		super.dispose();
		stage.clear();
		// These textures exist only after initBannerView, which show() calls.
		bannerTexture.dispose();
		bannerLineTexture.dispose();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// The stage acts before it draws, so actions such as toast fades take effect in the same
		// frame.
		stage.act();
		stage.draw();

		Assets.getTweenManager().update(delta);
		
		// isKeyJustPressed fires once per press, so backPressed runs once rather than on every
		// frame the key is held.
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
			backPressed();
		}
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void show() {
		super.show();
		
        ScreenManager.getInstance().setScreenLocation(ScreenLocation.SCREEN_WALLPAPER_PREVIEW);
		
		Actor setWallpaperButton = new ImageButton(assets.getTextureDrawable(Paths.SetWallpaperButton), assets.getTextureDrawable(Paths.SetWallpaperButtonActive));
		// Set sits at x=360 and share at x=0, both on the bottom edge; close is placed at (600,
		// 980).
		setWallpaperButton.setPosition(360, 0);
		setWallpaperButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent e, float x, float y) {
				super.clicked(e, x, y);
				
				// Posted so the work runs on the render thread after the current input event has
				// been handled.
				Gdx.app.postRunnable(new Runnable() {
	                @Override
	                public void run() {
	                	Const.prefs.putString(Const.CURRENT_WALLPAPER_PREFS, wallpaperData.getWallpaperPath());
	                	// flush writes the preference to storage immediately, not just into the
	                	// in-memory map.
	                	Const.prefs.flush();
	                	
	                	ScreenManager.getInstance().getAndroidEventListener().setWallpaper(wallpaperData);
	                	RateDialog rateDialog = new RateDialog(false, stage);
	                	rateDialog.show();
	                	
						toast("Wallpaper changed!");
	                }
	            });
			}
		});
		
		Actor shareWallpaperButton = new ImageButton(assets.getTextureDrawable(Paths.ShareWallpaperButton), assets.getTextureDrawable(Paths.ShareWallpaperButtonActive));
		shareWallpaperButton.setPosition(0f, 0);
		shareWallpaperButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent e, float x, float y) {
				super.clicked(e, x, y);
				
				Gdx.app.postRunnable(new Runnable() {
	                @Override
	                public void run() {
	                	
	                	// This screen only posts the path on the default bus; any subscriber to
	                	// EventShareImage performs the share.
	                	EventBus.getDefault().post(new EventShareImage(wallpaperData.getWallpaperPath(), true, false, false, false));
	                }
	            });
			}
		});
		
		ActorButton closeButton = new ActorButton(assets, Paths.ClosePreviewButton, 600, 980, new ClickInterface() {
			public void startAction() {
            	Gdx.app.postRunnable(new Runnable() {
	                @Override
	                public void run() {
	                	backPressed();
	                }
	            });
			}
		});
		
		// Added first, so it is drawn beneath the buttons and the strip that are added after it.
		Image wallpaperImage = new Image(assets.getTextureDrawableExternal(wallpaperData.getWallpaperPath()));
		stage.addActor(wallpaperImage);
		stage.addActor(shareWallpaperButton);
		stage.addActor(setWallpaperButton);
		stage.addActor(closeButton);
		
		//Set banner view
  		initBannerView();
  		changeVisibilityBannerView(true);
  		
  		// A second check also hides the strip when no-ads is active, a case
  		// changeVisibilityBannerView does not test.
  		if(ScreenManager.getInstance().getAndroidEventListener() != null && (ScreenManager.getInstance().getAndroidEventListener().isPremium() ||
  				ScreenManager.getInstance().getAndroidEventListener().noAdsActive()))
			  		bannerView.setVisible(false);
	}
}
