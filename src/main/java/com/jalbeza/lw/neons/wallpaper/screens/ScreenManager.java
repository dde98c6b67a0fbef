/*
 * Holds the launcher, Android listener, assets, skins and navigation state shared by the screens,
 * behind a lazily created singleton, and performs screen switches. One initialize overload must
 * run before showScreen, which needs both launcher and assets. The four-argument form also loads
 * the dialog atlas synchronously and builds both skins and fonts; the two-argument form sets only
 * launcher and assets, leaving listener, location and skins untouched. showScreen unloads the
 * current location's assets, creates and sets the new screen, then disposes the old one.
 */
package com.jalbeza.lw.neons.wallpaper.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalbeza.lw.neons.wallpaper.FontFactory;
import com.jalbeza.lw.neons.wallpaper.Launcher;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;
import com.jalbeza.lw.neons.wallpaper.listeners.AndroidEventListener;

public class ScreenManager {
    private static ScreenManager instance;
    // Reference to game
    private static Launcher launcher;
    /**
     * dialogSkin and skin stay null until the four-argument initialize runs.
     */
    public Skin dialogSkin;
    public Skin skin;
    private AndroidEventListener androidEventListener;
    private Assets assets;
    private ScreenLocation screenLocation;

    /**
     * Scroll position and tab index are only stored and returned here, starting at 0, so screens
     * can restore them later.
     */
    private float templatesScrollLastPosition=0;
    private int lastTabIndex=0;

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (ScreenManager.instance == null) {
            ScreenManager.instance = new ScreenManager();
        }
        return ScreenManager.instance;
    }

    public static Launcher getLauncher() {
        return ScreenManager.launcher;
    }

    public static void setLauncher(final Launcher pLauncher) {
        ScreenManager.launcher = pLauncher;
    }

    public AndroidEventListener getAndroidEventListener() {
        return androidEventListener;
    }

    public Assets getAssets() {
        return assets;
    }

    public int getLastTabIndex() {
        return lastTabIndex;
    }

    /**
     * Current application screen location
     *
     * @return screenLocation
     */
    public ScreenLocation getScreenLocation() {
        return this.screenLocation;
    }

    public float getTemplatesScrollLastPosition() {
        return templatesScrollLastPosition;
    }


    /**
     * Initialize screen manager
     *
     * @param pLauncher libgdx launcher
     * @param pAssets assets
     * @param androidEventListener event listener
     * @param pScreenLocation screen location
     */

    public void initialize(final Launcher pLauncher, Assets pAssets, final AndroidEventListener androidEventListener,
                           final ScreenLocation pScreenLocation) {
        ScreenManager.launcher = pLauncher;
        this.androidEventListener = androidEventListener;
        screenLocation = pScreenLocation;
        assets=pAssets;

        // Loads the atlas only if it is not already loaded; finishLoading blocks until everything
        // queued is loaded, so the get below can succeed.
        if (!assets.assetManager.isLoaded(Paths.DialogSkinAtlas)) {
            assets.assetManager.load(Paths.DialogSkinAtlas, TextureAtlas.class);
            assets.assetManager.finishLoading();
        }
        TextureAtlas textureAtlas=assets.assetManager.get(Paths.DialogSkinAtlas, TextureAtlas.class);
        // The dialog skin takes its regions from the atlas above, while the default skin loads
        // from its own file.
        dialogSkin=new Skin(Gdx.files.internal(Paths.DialogSkin), textureAtlas);
        skin = new Skin(Gdx.files.internal(Paths.DefaultSkin));
        // FontFactory receives the skin first; each of the two fonts is generated at size 40 only
        // when the skin does not already contain it.
        FontFactory.getInstance().initialize(skin);
        if (!skin.has("roboto", BitmapFont.class)) {
            FontFactory.getInstance().addFont("fonts/Roboto-Bold.ttf", "roboto", true, 40, false);
        }
        if (!skin.has("default-generated-font", BitmapFont.class)) {
            FontFactory.getInstance().addFont("fonts/JUNEGULL.TTF", "default-generated-font", true, 40, false);
        }
    }

    public void initialize(final Launcher pLauncher, Assets pAssets) {
        ScreenManager.launcher = pLauncher;
        this.assets = pAssets;
    }


    public void setAssets(Assets pAssets) {
        this.assets = pAssets;

    }
    public void setLastTabIndex(int lastTabIndex){
        this.lastTabIndex=lastTabIndex;
    }

    public void setScreenLocation(final ScreenLocation screenLocation) {
        this.screenLocation = screenLocation;
    }

    public void setTemplatesScrollLastPosition(float templatesScrollLastPosition) {
        this.templatesScrollLastPosition = templatesScrollLastPosition;
    }

    public void showScreen(final ScreenEnum screenEnum, final Object... args) {

        // Get current screen to dispose it
        final Screen currentScreen = ScreenManager.launcher.getScreen();
        // The old screen is fetched before setScreen replaces it, and assets are unloaded for the
        // location recorded so far, which each new screen updates in its own show.
        assets.unloadScreen(screenLocation);
        // Show new screen
        final AbstractScreen newScreen = screenEnum.getScreen(args);
        // The new screen is set before the old one is disposed, so the launcher never holds a
        // disposed screen.
        ScreenManager.launcher.setScreen(newScreen);

        // Dispose previous screen
        if (currentScreen != null) {
            currentScreen.dispose();
            // System.gc only asks the JVM to collect.
            System.gc();
        }
    }

}
