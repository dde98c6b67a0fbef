/*
 * Builds the wallpaper grid when shown: three tab images above a vertically scrolling pane,
 * refilled by fillList each time All or Best is picked. A click on an item either posts
 * EventCMAdClicked, offers a reward-video window for ad-locked items, or opens the wallpaper,
 * downloading it first through the AndroidEventListener if no file exists yet. Platform callbacks
 * can come from any thread, so screen changes, toasts and preference writes made from them are
 * posted with Gdx.app.postRunnable. show reads the saved tab and scroll position, a tab click
 * resets the scroll to 0, and dispose saves it.
 */
package com.jalbeza.lw.neons.wallpaper.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.WallpaperData;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;
import com.jalbeza.lw.neons.wallpaper.events.EventCMAdClicked;
import com.jalbeza.lw.neons.wallpaper.events.logs.EventLogScreenName;
import com.jalbeza.lw.neons.wallpaper.listeners.AdRewardActionListener;
import com.jalbeza.lw.neons.wallpaper.listeners.AdRewardAvailabiltyListener;
import com.jalbeza.lw.neons.wallpaper.listeners.AndroidEventListener;
import com.jalbeza.lw.neons.wallpaper.listeners.DownloadListener;
import com.jalbeza.lw.neons.wallpaper.listeners.WindowEventListener;
import com.jalbeza.lw.neons.wallpaper.rate.ActionInterface;
import com.jalbeza.lw.neons.wallpaper.rate.ActorButtonWithText;
import com.jalbeza.lw.neons.wallpaper.ui.CustomLabel;
import com.jalbeza.lw.neons.wallpaper.ui.CustomTemplateButton;
import com.jalbeza.lw.neons.wallpaper.ui.ListItem;
import com.jalbeza.lw.neons.wallpaper.ui.TabActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;

/**
 * Wallpaper list with the All, Best and Rank tabs. The chosen tab and the scroll position are kept
 * in ScreenManager, because screens are recreated on every showScreen call.
 */
public class WallpapersScreen extends AbstractScreen implements Const {

    private static final int TAB_ALL = 0;
    private static final int TAB_BEST = 1;
    /**
     * Items per grid row; fillList ends a row after every third item.
     */
    private static final int COLUMNS = 3;

    private TabActor[] tabs;
    private ScrollPane scrollPane;
    private Skin scrollPaneSkin;
    /**
     * Non-null only while the reward window is up; onItemClicked ignores list clicks during that
     * time.
     */
    private Group adRewardWindow;

    /**
     * Looked up on each call rather than cached, so it follows whatever listener ScreenManager
     * holds at the time.
     */
    private AndroidEventListener listener() {
        return ScreenManager.getInstance().getAndroidEventListener();
    }

    private void initStage() {
        container.setBackground(assets.getTextureDrawable(Paths.LIST_BACKGROUND));

        // Each row holds the on and off textures for one tab, and the row index is the tab index,
        // so index 2 is Rank.
        String[][] tabTextures = {{Paths.TabAllOn, Paths.TabAllOff}, {Paths.TabBestOn, Paths.TabBestOff},
                {Paths.TabRankOn, Paths.TabRankOff}};
        Table tabsTable = new Table();
        tabs = new TabActor[tabTextures.length];
        for (int i = 0; i < tabs.length; i++) {
            final int tabIndex = i;
            // Every tab starts inactive; fillList then activates exactly one.
            tabs[i] = new TabActor(assets.getTexture(tabTextures[i][0]), assets.getTexture(tabTextures[i][1]), false);
            tabs[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onTabClicked(tabIndex);
                }
            });
            tabsTable.add(tabs[i]);
        }

        // Kept in a field so that dispose can release it.
        scrollPaneSkin = createScrollPaneStyle(true);
        scrollPane = new ScrollPane(new Table(), scrollPaneSkin);
        // Horizontal scrolling is disabled and vertical scrolling stays on.
        scrollPane.setScrollingDisabled(true, false);

        container.add(tabsTable).top().row();
        container.add(scrollPane).expand().fill();
    }

    /**
     * All lists the wallpapers in list order; Best sorts them by rank, highest first, and shows the
     * rank; Rank opens the hot-or-not screen.
     */
    private void onTabClicked(int tabIndex) {
        if (tabIndex == TAB_ALL || tabIndex == TAB_BEST) {
            ScreenManager.getInstance().setLastTabIndex(tabIndex);
            // A newly picked tab starts at the top, because fillList applies this saved position.
            ScreenManager.getInstance().setTemplatesScrollLastPosition(0);
            fillList(tabIndex);
        } else {
            // The switch is made on the next frame instead of inside the stage's click handling,
            // because showScreen replaces this screen.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_RATING);
                }
            });
        }
    }

    private void fillList(int tabIndex) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setActive(i == tabIndex);
        }
        boolean isTabBest = tabIndex == TAB_BEST;
        // Works on a copy, so sorting for Best leaves the order of assets.wallpapers untouched.
        ArrayList<WallpaperData> wallpapers = new ArrayList<WallpaperData>(assets.wallpapers);
        if (isTabBest) {
            Collections.sort(wallpapers, new Comparator<WallpaperData>() {
                @Override
                public int compare(WallpaperData arg0, WallpaperData arg1) {
                    // Sorts by rank, highest first: with ranks 7 and 3, 3 - 7 = -4 puts 7 first.
                    // Collections.sort is stable, so equal ranks keep list order.
                    return arg1.getRank() - arg0.getRank();
                }
            });
        }

        Table grid = new Table();
        for (int i = 0; i < wallpapers.size(); i++) {
            final WallpaperData wallpaperData = wallpapers.get(i);
            final ListItem listItem = new ListItem(assets, isTabBest);
            listItem.setWallpaperData(wallpaperData);
            final CustomTemplateButton button = new CustomTemplateButton(
                    assets.getTextureDrawable(Paths.TemplateTmpIcon), wallpaperData, assets);
            // Shown locked only while the item is locked and no unlock flag is stored under its
            // key.
            button.setLocked(wallpaperData.isLocked() && !isUnlocked(wallpaperData));
            listItem.setImageButton(button);
            listItem.add(button).size(200, 356);
            listItem.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onItemClicked(wallpaperData, button);
                }
            });
            // Best items get 85 units of bottom padding instead of 15, which gives room for the
            // rank that Best shows under each item.
            grid.add(listItem).size(200, 356).pad(15, 15, isTabBest ? 85 : 15, 15);
            // Indices 2, 5, 8 and so on end a row, so 7 items give rows of 3, 3 and 1.
            if (i % COLUMNS == COLUMNS - 1) {
                grid.row();
            }
        }
        scrollPane.setActor(grid);
        // Layout is validated before setScrollY so the pane knows its content height and clamps
        // the saved position against the new grid, not the old one. updateVisualScroll then jumps
        // straight there without the scroll animation.
        container.validate();
        scrollPane.validate();
        scrollPane.setScrollY(ScreenManager.getInstance().getTemplatesScrollLastPosition());
        scrollPane.updateVisualScroll();
    }

    private boolean isUnlocked(WallpaperData wallpaperData) {
        // An unlock is a boolean stored in preferences under the wallpaper's key, and
        // unlockWithAdReward writes it.
        return Const.prefs.getBoolean(wallpaperData.getKey(), false);
    }

    private void onItemClicked(final WallpaperData wallpaperData, final CustomTemplateButton button) {
        if (adRewardWindow != null) {
            return;
        }
        // The checks run in this order: a CMAd item goes to the launcher, an ad-reward item not
        // yet unlocked offers the video, and any other item opens.
        if (wallpaperData.isCMAd()) {
            EventBus.getDefault().post(new EventCMAdClicked(wallpaperData));
        } else if (wallpaperData.isLockedByAdrewards() && !isUnlocked(wallpaperData)) {
            showAdRewardWindow(new WindowEventListener() {
                @Override
                public void windowButtonClicked() {
                    // The window is removed before the ad flow starts, so adRewardWindow is null
                    // again and the list takes clicks.
                    hideAdRewardWindow();
                    unlockWithAdReward(wallpaperData, button);
                }

                @Override
                public void windowDisabledButtonClicked() {
                    hideAdRewardWindow();
                }
            });
        } else {
            openWallpaper(wallpaperData);
        }
    }

    /**
     * A downloaded wallpaper opens at once; any other is downloaded first.
     */
    private void openWallpaper(final WallpaperData wallpaperData) {
        // A file at the wallpaper path counts as downloaded; downloadWallpaper deletes partial
        // files when it fails.
        if (Gdx.files.external(wallpaperData.getWallpaperPath()).exists()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_PREVIEW, wallpaperData);
                }
            });
            return;
        }
        // The launcher reports back on the render thread, and the preview is posted one frame
        // later still.
        listener().downloadWallpaper(wallpaperData.getWallpaperUrl(), wallpaperData.getWallpaperThumbUrl(),
                new DownloadListener() {
                    @Override
                    public void downloadEndedSuccess() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_PREVIEW, wallpaperData);
                            }
                        });
                    }

                    @Override
                    public void downloadEndedFalse() {
                        toastOnRenderThread("Download failed. Check your connection.");
                    }
                });
    }

    private void unlockWithAdReward(final WallpaperData wallpaperData, final CustomTemplateButton button) {
        // Two steps: first ask whether a video is ready, then play it. Only a video that completes
        // writes the unlock.
        listener().checkAdRewardAvailability(new AdRewardAvailabiltyListener() {
            @Override
            public void onLoaded() {
                listener().loadAdRewards(new AdRewardActionListener() {
                    @Override
                    public void actionSuccess() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Flushed at once so the unlock survives the app being killed.
                                // Then the button's lock is lifted, the unlock is logged and the
                                // wallpaper opens, downloading it if needed.
                                Const.prefs.putBoolean(wallpaperData.getKey(), true);
                                Const.prefs.flush();
                                button.setLocked(false);
                                listener().logAdrewardUnlockEvents(wallpaperData.getKey());
                                openWallpaper(wallpaperData);
                            }
                        });
                    }

                    @Override
                    public void actionFailed() {
                        toastOnRenderThread("The video failed. The picture stays locked.");
                    }

                    @Override
                    public void actionStopped() {
                        toastOnRenderThread("The video was stopped. The picture stays locked.");
                    }
                });
            }

            @Override
            public void onFailed() {
                toastOnRenderThread("No video is available now. Try again later.");
            }
        });
    }

    /**
     * Callers may be on any thread, so the toast is posted to the render thread.
     */
    private void toastOnRenderThread(final String text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                toast(text);
            }
        });
    }

    /**
     * The reward window's text and its Yes and No in the device language, English for any other.
     */
    private String[] getAdRewardTexts(String language) {
        // Compared against the bare language code from getDeviceLocale, so any regional German
        // locale also matches "de".
        if ("de".equals(language)) {
            return new String[]{AdRewardDialogGerman, AdRewardDialogBtn1German, AdRewardDialogBtn2German};
        } else if ("it".equals(language)) {
            return new String[]{AdRewardDialogItalian, AdRewardDialogBtn1Italian, AdRewardDialogBtn2Italian};
        } else if ("fr".equals(language)) {
            return new String[]{AdRewardDialogFrench, AdRewardDialogBtn1French, AdRewardDialogBtn2French};
        } else if ("es".equals(language)) {
            return new String[]{AdRewardDialogSpanish, AdRewardDialogBtn1Spanish, AdRewardDialogBtn2Spanish};
        } else if ("pl".equals(language)) {
            return new String[]{AdRewardDialogPolish, AdRewardDialogBtn1Polish, AdRewardDialogBtn2Polish};
        } else if ("ru".equals(language)) {
            return new String[]{AdRewardDialogRussian, AdRewardDialogBtn1Russian, AdRewardDialogBtn2Russian};
        }
        return new String[]{AdRewardDialogEnglish, AdRewardDialogBtn1English, AdRewardDialogBtn2English};
    }

    private void showAdRewardWindow(final WindowEventListener windowEventListener) {
        String[] texts = getAdRewardTexts(listener().getDeviceLocale());
        adRewardWindow = new Group();
        Image background = new Image(assets.getTextureDrawable(Paths.AdrewardsWindow));
        // Centers the window on stage point 360, 640; for example, a 500-wide background lands at
        // x = 110.
        background.setPosition(360 - background.getWidth() / 2, 640 - background.getHeight() / 2);
        adRewardWindow.addActor(background);

        CustomLabel text = new CustomLabel(texts[0], skin, "roboto", "white");
        text.setWrap(true);
        text.setAlignment(Align.center);
        // The text box is inset 30 on each side, starts 160 above the background's bottom and is
        // 220 tall, leaving the lower band for the buttons at 40.
        text.setBounds(background.getX() + 30, background.getY() + 160, background.getWidth() - 60, 220);
        adRewardWindow.addActor(text);

        ActorButtonWithText yes = new ActorButtonWithText(Paths.DialogButtonYes, background.getX() + 60,
                background.getY() + 40, texts[1], skin.getFont("roboto"), new ActionInterface() {
            @Override
            public void startAction() {
                windowEventListener.windowButtonClicked();
            }
        });
        // The No button's right edge sits 60 inside the background's right edge, mirroring Yes at
        // 60 from the left.
        ActorButtonWithText no = new ActorButtonWithText(Paths.DialogButtonNo,
                background.getRight() - 60 - assets.getTexture(Paths.DialogButtonNo).getWidth(),
                background.getY() + 40, texts[2], skin.getFont("roboto"), new ActionInterface() {
            @Override
            public void startAction() {
                windowEventListener.windowDisabledButtonClicked();
            }
        });
        adRewardWindow.addActor(yes);
        adRewardWindow.addActor(no);
        // Added last, so it draws above the list.
        stage.addActor(adRewardWindow);
    }

    private void hideAdRewardWindow() {
        // Call only while the window is shown; setting the field to null lets onItemClicked accept
        // clicks again.
        adRewardWindow.remove();
        adRewardWindow = null;
    }

    @Override
    public void dispose() {
        // Saved here so that the next instance's fillList can restore the position.
        ScreenManager.getInstance().setTemplatesScrollLastPosition(scrollPane.getScrollY());
        super.dispose();
        scrollPaneSkin.dispose();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        stage.act(delta);
        stage.draw();
        // Tweens advance after drawing, so their changes show from the next frame.
        Assets.getTweenManager().update(delta);

        // Back goes to the menu; setCatchBackKey in show stops the system from handling the key
        // itself.
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
            ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_MENU);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        stage.getViewport().setScreenSize(width, height);
    }

    @Override
    public void show() {
        super.show();
        // Tells ScreenManager which screen is current before the list is built.
        ScreenManager.getInstance().setScreenLocation(ScreenLocation.SCREEN_WALLPAPERS_LIST);

        // initStage must run before fillList, which uses the tabs and scrollPane it creates.
        initStage();
        fillList(ScreenManager.getInstance().getLastTabIndex());

        // Only the stage receives input while this screen is shown.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);

        // Reports the screen name for analytics on every show.
        EventBus.getDefault().post(new EventLogScreenName("WallpapersScreen"));
    }
}
