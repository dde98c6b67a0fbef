/*
 * Base for libGDX screens that builds a camera pair, a Stage with a full-size root Table, and
 * pulls assets and skins from the ScreenManager singleton. The constructor runs createCamera and
 * then initAbstractScreen, and show() runs initAbstractScreen again. Each show therefore creates a
 * fresh container Table on the existing stage and re-reads the shared skins. render only clears
 * the screen and updates the camera, so subclasses draw their own stage after calling it.
 */
package com.jalbeza.lw.neons.wallpaper.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.camera.OrthoCamera;
import com.jalbeza.lw.neons.wallpaper.ui.Actors;

/**
 * A simple class that every screen should extend instead of the {@link Screen}.
 * Contains skin and other commonly used methods and properties.
 */
public abstract class AbstractScreen implements Screen {

    protected OrthographicCamera camera;
    protected OrthoCamera orthoCamera;
    protected Stage stage;
    protected Table container;
    protected Dialog dialog;
    protected Assets assets;
    public Skin skin;           // this one contains images/textures to build UI elements
    public Skin dialogSkin;     // styles are configured in JSON like for dialogs and TextFields

    /**
     * Default constructor.
     */
    AbstractScreen() {
        // Must come first, because the stage built in initAbstractScreen takes camera into its
        // viewport.
        createCamera();
        initAbstractScreen();
    }

    /**
     * Initializes all properties and does other stuff.
     */
    private void initAbstractScreen() {
        Gdx.input.setInputProcessor(this.stage);
        Gdx.input.setCatchBackKey(true);
        // The stage is created only once; later calls from show() keep it, along with its viewport
        // and actors.
        if (stage == null) {
            // StretchViewport scales the Const.WIDTH by Const.HEIGHT world to fill the window
            // without keeping its aspect ratio.
            stage = new Stage(new StretchViewport(Const.WIDTH, Const.HEIGHT, camera));
        }

        // A new root table on every call; setFillParent makes it take the stage's full size.
        this.container = new Table();
        this.stage.addActor(container);
        this.container.setFillParent(true);

        this.stage.getViewport().apply();
        // Subclasses can use assets, dialogSkin and skin only after this point, so ScreenManager
        // must be ready before any screen is constructed.
        this.assets = ScreenManager.getInstance().getAssets();
        this.dialogSkin = ScreenManager.getInstance().dialogSkin;
        this.skin = ScreenManager.getInstance().skin;
    }

    /**
     * Creates a camera for the derived screen.
     */
    protected void createCamera() {
        // Because of the null checks, calling createCamera again keeps the same cameras and only
        // resets them.
        if (camera == null) {
            camera = new OrthographicCamera();
        }
        // Passing false puts the y axis up, with the origin at the bottom-left of the virtual
        // area.
        camera.setToOrtho(false, Const.WIDTH, Const.HEIGHT);
        camera.update();

        if (orthoCamera == null) {
            orthoCamera = new OrthoCamera();
        }
        orthoCamera.update();
        orthoCamera.resize();
    }

    /**
     * Returns a new Skin owned by the caller, with one ScrollPaneStyle under "default". The
     * background is a fully transparent 100x100 texture when wallpaper is true, otherwise the menu
     * background.
     */
    protected Skin createScrollPaneStyle(boolean wallpaper) {
        Skin skin = new Skin();
        ScrollPane.ScrollPaneStyle styleScroll = new ScrollPane.ScrollPaneStyle();
        if (wallpaper) {
            // fully transparent background
            Pixmap p = new Pixmap(100, 100, Pixmap.Format.RGBA8888);
            p.setColor(1f, 1f, 1f, 0f);
            p.fill();
            styleScroll.background = new TextureRegionDrawable(new TextureRegion(new Texture(p)));
            // The pixmap is freed once the texture has been made from it; the texture itself stays
            // in use by the style.
            p.dispose();
        } else {
            styleScroll.background = assets.getTextureDrawable(Paths.MENU_BACKGROUND);
        }


        skin.add("default", styleScroll);
        return skin;
    }

    @Override
    public void dispose() {
        // The container's cells and children are cleared before the stage that holds it is
        // disposed.
        container.getCells().clear();
        container.clearChildren();
        container.clear();
        container.reset();
        stage.dispose();
    }

    @Override
    public void hide() {
    }

    /**
     * Hides the dialog.
     */
    public void hideDialog() {
        // Relies on a subclass having assigned dialog; nothing in this class sets it.
        dialog.setVisible(false);
        dialog.remove();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Clears to opaque black before each frame.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the viewport after the window size changes.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
        // Back-key catching is asked for again when the app comes back to the foreground.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void show() {
        initAbstractScreen();
    }

    /**
     * Makes a small toast for a few seconds from "top".
     *
     * @param text The text wanted inside the toast.
     */
    public void toast(String text) {
        // The toast shows for 3 seconds and uses the shared UI skin.
        stage.addActor(Actors.topToast(text, 3f, skin));
    }
}
