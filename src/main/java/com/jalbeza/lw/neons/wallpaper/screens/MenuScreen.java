/*
 * Builds the main menu and turns its button clicks into EventBus events instead of acting on them
 * directly. The start and rating buttons post a permission check carrying a target location. The
 * constructor registers the screen on the bus, so the EventPermissionAccess reply reaches
 * onCheckPermissions, which switches screens on the libGDX thread, after an interstitial when an
 * Android listener exists. show takes input and then calls initStage, which lays out the buttons,
 * a vertical list of cross-promo rows and a trademark line, and sets banner visibility. dispose
 * hides the extra Android controls and unregisters from the bus.
 */
package com.jalbeza.lw.neons.wallpaper.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.accessors.ActorTweenAccessor;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.data.LinkedAd;
import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;
import com.jalbeza.lw.neons.wallpaper.events.EventCheckPermissions;
import com.jalbeza.lw.neons.wallpaper.events.EventClickCrossPromo;
import com.jalbeza.lw.neons.wallpaper.events.EventPermissionAccess;
import com.jalbeza.lw.neons.wallpaper.events.EventPurchase;
import com.jalbeza.lw.neons.wallpaper.events.EventShareApp;
import com.jalbeza.lw.neons.wallpaper.events.EventShowHideBanner;
import com.jalbeza.lw.neons.wallpaper.events.logs.EventAnalytics;
import com.jalbeza.lw.neons.wallpaper.events.logs.EventLogLauncher;
import com.jalbeza.lw.neons.wallpaper.events.logs.EventLogScreenName;
import com.jalbeza.lw.neons.wallpaper.interfaces.ClickInterface;
import com.jalbeza.lw.neons.wallpaper.listeners.InterstitialAdActionListener;
import com.jalbeza.lw.neons.wallpaper.ui.crosspromo.ActorButton;
import com.jalbeza.lw.neons.wallpaper.rate.ActorText;
import com.jalbeza.lw.neons.wallpaper.ui.crosspromo.CrossPromoRow;

import aurelienribon.tweenengine.Tween;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuScreen extends AbstractScreen implements Const {

    /**
     * Static handle to this screen's assets, assigned at the end of show; it stays null until some
     * MenuScreen has been shown, and each later show overwrites it.
     */
    public static Assets globalAssets;

    public MenuScreen() {
        // Registering in the constructor means events arrive from creation until dispose
        // unregisters; without it onCheckPermissions would never run.
        EventBus.getDefault().register(this);
    }
    /**
     * Called only from show, after assets and container are available; every widget is added to
     * the inherited container table row by row, top to bottom.
     */
    private void initStage(){

        container.setBackground(assets.getTextureDrawable(Paths.MENU_BACKGROUND));

        ActorButton buttonStart = new ActorButton(assets, Paths.START_BUTTON, 0, 0, new ClickInterface() {
            @Override
            public void startAction() {
                EventBus.getDefault().post(new EventAnalytics("progress_started", EventLogLauncher.Keys.LauncherClickStart));
                EventBus.getDefault().post(new EventLogLauncher(EventLogLauncher.Keys.LauncherClickStart));
                // The button does not open the list itself: navigation happens only when an
                // EventPermissionAccess with isGranted true comes back to onCheckPermissions
                // carrying SCREEN_WALLPAPERS_LIST.
                EventBus.getDefault().post(new EventCheckPermissions(ScreenLocation.SCREEN_WALLPAPERS_LIST));

            }
        });
        ActorButton buttonHOTorNOT = new ActorButton(assets, Paths.HOTORNOT_BUTTON, 0, 0, new ClickInterface() {
            @Override
            public void startAction() {
                EventBus.getDefault().post(new EventLogLauncher(EventLogLauncher.Keys.LauncherClickRating));
                // Same request pattern, with SCREEN_RATING so onCheckPermissions picks the rating
                // screen.
                EventBus.getDefault().post(new EventCheckPermissions(ScreenLocation.SCREEN_RATING));
            }
        });
        ActorButton buttonNoAds = new ActorButton(assets, Paths.NOADS_BUTTON, 0, 0, new ClickInterface() {
            @Override
            public void startAction() {
                // Premium users get a toast instead of a purchase; postRunnable runs the toast on
                // the libGDX application thread at the next frame.
                if (ScreenManager.getInstance().getAndroidEventListener().isPremium()) {

                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            toast("You already have it");
                        }
                    });

                } else {
                    EventBus.getDefault().post(new EventLogLauncher(EventLogLauncher.Keys.LauncherClickNoAds));
                    EventBus.getDefault().post(new EventPurchase(SKU_no_ads));
                }
            }
        });
        ActorButton buttonShareApp = new ActorButton(assets, Paths.SHARE_BUTTON, 0, 0, new ClickInterface() {
            @Override
            public void startAction() {
                EventBus.getDefault().post(new EventLogLauncher(EventLogLauncher.Keys.LauncherClickShareApp));
                EventBus.getDefault().post(new EventShareApp());

            }
        });

        ImageButton recommendedApps = new ImageButton(assets.getTextureDrawable(Paths.RECOMMENDED));
        recommendedApps.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the cross-promo screen directly, with no permission check or interstitial.
                ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_CROSSPROMO);
            }
        });

        ActorText google = new ActorText(5, 10, WIDTH, 20, TRADEMARK, Assets.createFonts(20, Color.WHITE), Align.center);

        // padTop 140 pushes the first button down from the top of the container; each later row
        // sits 8 units below the previous one.
        container.add(buttonStart).padTop(140).row();
        container.add(buttonHOTorNOT).expandX().padTop(8).row();
        container.add(buttonShareApp).expandX().padTop(8).row();
        container.add(buttonNoAds).expandX().padTop(8).row();
        container.add(recommendedApps).padTop(8).row();

        Table scrollTable = new Table();
        ScrollPane scrollPane = new ScrollPane(scrollTable);
        // Horizontal scrolling off, vertical on, so the list only moves up and down; scroll bars
        // stay visible instead of fading.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);
        // num counts only rows actually added, so adIndex is the position among shown rows, not in
        // getLinkedAds: for ads A (no texture), B, C, B gets 0 and C gets 1.
        int num = 0;
        for (final LinkedAd ad : Assets.getLinkedAds()) {
            if (ad.getTexture() != null) {
                // Copied into a final local because the anonymous listener captures it while num
                // keeps changing.
                final int adIndex = num;
                Actor row = new CrossPromoRow(ad, assets);
                row.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        EventBus.getDefault().post(new EventClickCrossPromo(adIndex));
                    }
                });
                // fillX stretches each row to the full width of the scroll table.
                scrollTable.add(row).pad(10).expandX().fillX().row();
                num += 1;
            }
        }

        scrollPane.invalidate();
        // expandY gives the scroll pane all leftover height, which keeps the trademark row at the
        // bottom.
        container.add(scrollPane).expandX().fillX().expandY().row();
        container.add(google).padBottom(10);

        // The banner is shown when noAdsActive is false and hidden when it is true; the second
        // argument is false in both cases.
        if (!ScreenManager.getInstance().getAndroidEventListener().noAdsActive()) {
            EventBus.getDefault().post(new EventShowHideBanner(true, false));
        } else {
            EventBus.getDefault().post(new EventShowHideBanner(false, false));
        }
        EventBus.getDefault().post(new EventLogScreenName("MenuScreen"));

        ScreenManager.getInstance().getAndroidEventListener().showResetButton();
        ScreenManager.getInstance().getAndroidEventListener().showGdprIcon();

    }

    @Override
    public void dispose() {
        // Undoes showResetButton and showGdprIcon from initStage before the screen goes away.
        ScreenManager.getLauncher().androidEventListener.hideResetButton();
        ScreenManager.getInstance().getAndroidEventListener().hideGdprIcon();
        super.dispose();
        // Unregistered last, so no further events reach this screen once it is disposed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hide() {

        super.hide();
    }
    /**
     * EventBus delivers this on a background thread, so all work is posted to the libGDX thread
     * before screens are touched. A denied permission does nothing. With an Android listener, the
     * switch waits until loadInterstitialWithAction calls startAction; without one it happens at
     * once. Locations other than the two handled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCheckPermissions(final EventPermissionAccess event) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (event.isGranted()) {
                    if (ScreenManager.getInstance().getAndroidEventListener() != null) {
                        ScreenManager.getInstance().getAndroidEventListener().loadInterstitialWithAction(new InterstitialAdActionListener() {
                            @Override
                            public void startAction() {
                                // Calling equals on the constant means a null location gives false
                                // instead of an exception.
                                if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(event.getScreenLocation())) {
                                    ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_WALLPAPERS_LIST);
                                } else if (ScreenLocation.SCREEN_RATING.equals(event.getScreenLocation())) {
                                    ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_RATING);
                                }
                            }
                        });
                    } else {
                        if (ScreenLocation.SCREEN_WALLPAPERS_LIST.equals(event.getScreenLocation())) {
                            ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_WALLPAPERS_LIST);
                        } else if (ScreenLocation.SCREEN_RATING.equals(event.getScreenLocation())) {
                            ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_RATING);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void pause() {

        super.pause();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The stage acts and draws before the shared tween manager advances, so tween changes show
        // on the following frame.
        stage.act(delta);
        stage.draw();
        Assets.getTweenManager().update(delta);


        // Back leaves the app from the menu; setCatchBackKey in show stops Android from handling
        // the key first.
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
            Gdx.app.exit();
        }



    }



    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passes the new window size in pixels to the stage viewport.
        stage.getViewport().setScreenSize(width,height);

    }

    @Override
    public void resume() {

        super.resume();
        // On resume the banner is hidden again if no-ads is active; nothing is shown here
        // otherwise, and the screen name is logged again.
        if(ScreenManager.getInstance().getAndroidEventListener().noAdsActive()){
            ScreenManager.getLauncher().androidEventListener.hideBanner();
        }
        EventBus.getDefault().post(new EventLogScreenName("MenuScreen"));

    }

    @Override
    public void show() {
        super.show();
        // Recording SCREEN_MENU lets ScreenManager.showScreen unload this location's assets when
        // the menu is left.
        ScreenManager.getInstance().setScreenLocation(ScreenLocation.SCREEN_MENU);

        Tween.registerAccessor(Actor.class, new ActorTweenAccessor());
        // The multiplexer holds only the stage and replaces any earlier input processor.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);

        initStage();
        // Set after initStage, so globalAssets is still unset while the menu is being built.
        globalAssets = assets;
    }

}
