/*
 * Shows a scrolling list of cross-promotion rows built from Assets.getLinkedAds, with a title bar,
 * a close button and a trademark line, and reports visibility and clicks through the default
 * EventBus. show() calls the base show, makes a SpriteBatch, builds the layout in initStage and
 * routes input through a multiplexer that holds the stage. render clears the screen, acts and
 * draws the stage, advances the shared tween manager, and leaves through exit() on the back key. A
 * row click posts that row's position among the rows shown, not among all linked ads.
 */
package com.jalbeza.lw.neons.wallpaper.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.data.LinkedAd;
import com.jalbeza.lw.neons.wallpaper.events.EventClickCrossPromo;
import com.jalbeza.lw.neons.wallpaper.events.EventCrosspromoScreenVisible;
import com.jalbeza.lw.neons.wallpaper.events.EventShowHideBanner;
import com.jalbeza.lw.neons.wallpaper.events.logs.EventLogScreenName;
import com.jalbeza.lw.neons.wallpaper.rate.ActorText;
import com.jalbeza.lw.neons.wallpaper.ui.crosspromo.CrossPromoRow;

import org.greenrobot.eventbus.EventBus;

public class CrossPromoScreen extends AbstractScreen implements Const {

    private SpriteBatch spriteBatch = null;

    /**
     * The base constructor has already set assets from the same source by the time this runs.
     */
    public CrossPromoScreen() {
        assets = ScreenManager.getInstance().getAssets();
    }

    /**
     * The visibility event with false is posted on the EventBus before the switch to the menu
     * screen.
     */
    private void exit() {
        // Listeners learn the screen is gone before the menu screen replaces it.
        EventBus.getDefault().post(new EventCrosspromoScreenVisible(false));
        ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU);
    }

    private void initStage() {
        container.setBackground(assets.getTextureDrawable(Paths.MENU_BACKGROUND));
        Image triangle = new Image(assets.getTextureDrawable(Paths.AD_ICON));
        Image freeApps = new Image(assets.getTextureDrawable(Paths.FREE_APPS_ICON));
        ImageButton exit = new ImageButton(assets.getTextureDrawable(Paths.CLOSE_ICON));

        // The close button posts the same visibility event as exit(), then sets a new MenuScreen
        // through the launcher directly.
        exit.addListener(new ClickListener() {
                             @Override
                             public void clicked(InputEvent event, float x, float y) {
                                 super.clicked(event, x, y);
                                 EventBus.getDefault().post(new EventCrosspromoScreenVisible(false));
                                 ScreenManager.getLauncher().setScreen(new MenuScreen());
                             }
                         }
        );

        // Icon, label and close button sit side by side in one row, each padded by 5.
        Table titleTable = new Table();
        titleTable.add(triangle).pad(5f);
        titleTable.add(freeApps).pad(5f);
        titleTable.add(exit).pad(5f);

        // Google logo related text
        ActorText googleTrademarksText = new ActorText(5, 10, WIDTH, 20, TRADEMARK,
                Assets.createFonts(20, Color.WHITE), Align.center);

        container.add(titleTable).padTop(20f).row();

        Table table = new Table();
        ScrollPane scrollPane = new ScrollPane(table);
        // Horizontal scrolling is turned off, so the list moves only vertically.
        scrollPane.setScrollingDisabled(true, false);
        // Scroll bars stay visible instead of fading out.
        scrollPane.setFadeScrollBars(false);


        // Counts only rows that were actually added. With ads [A, no texture, B], A posts 0 and B
        // posts 1, because the skipped ad does not advance the count.
        int index = 0;
        for (final LinkedAd linkedAd : Assets.getLinkedAds()) {
            // An ad whose texture is null gets no row and no click index.
            if (linkedAd.getTexture() == null) {
                continue;
            }
            final Actor actorRow = new CrossPromoRow(linkedAd, assets);
            // A final copy is needed so the anonymous listener can capture this row's index.
            final int i = index;

            actorRow.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);

                    EventBus.getDefault().post(new EventClickCrossPromo(i));
                }
            });

            // Each row stretches across the table's width, with one row per line.
            table.add(actorRow).pad(10f).expandX().fillX().row();
            index++;
        }

        // Marks the scroll pane's layout as out of date so it is measured again on the next layout
        // pass.
        scrollPane.invalidate();

        // The list spans the full width under the title bar, and the trademark line sits below it.
        container.add(scrollPane).expandX().fillX().row();
        container.add(googleTrademarksText).padBottom(10f);

        // These three events are posted on the EventBus each time show() runs, after the rows are
        // built.
        EventBus.getDefault().post(new EventShowHideBanner(false, false));

        EventBus.getDefault().post(new EventCrosspromoScreenVisible(true));

        // The string is the name this screen reports to the logging listener.
        EventBus.getDefault().post(new EventLogScreenName("CrossPromoScreen"));
    }

    @Override
    public void dispose() {
        super.dispose();
        // show() must have run before dispose, since spriteBatch is only created there.
        spriteBatch.dispose();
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
        // This second clear uses transparent black and is the one left under the stage each frame.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Actions are advanced before drawing, so the frame shows this frame's state.
        stage.act(delta);
        stage.draw();
        // Tween Engine Update
        Assets.getTweenManager().update(delta);

        // isKeyJustPressed is true only in the frame the key goes down, so one press calls exit()
        // once.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            exit();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Sets the viewport's screen size to the full window after the base update.
        stage.getViewport().setScreenSize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void show() {
        super.show();
        spriteBatch = new SpriteBatch();
        // Must follow super.show(), which creates the fresh container that initStage fills.
        initStage();

        // The multiplexer holds only the stage and replaces the input processor set during the
        // base show.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
    }
}
