/*
 * Runs a rating screen that shows one downloaded, not yet rated wallpaper at a time with like and
 * dislike buttons. A click stores a "<thumb name>_rate" preference flag, plays a particle burst
 * and moves on to the next wallpaper. When the list runs out, it looks through assets.wallpapers
 * for one that is not downloaded, not rated, not an ad and not locked, downloads it through the
 * Android event listener and appends it. If there is none, it shows the "all rated" label instead.
 * The old picture is copied into tempImage and slides left, and the end of that tween turns
 * buttonsActive back on, so only one rating is handled at a time.
 */
package com.jalbeza.lw.neons.wallpaper.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.ParticleContainer;
import com.jalbeza.lw.neons.wallpaper.WallpaperData;
import com.jalbeza.lw.neons.wallpaper.accessors.ActorAccessor;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.interfaces.ClickInterface;
import com.jalbeza.lw.neons.wallpaper.listeners.DownloadListener;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;
import com.jalbeza.lw.neons.wallpaper.ui.crosspromo.ActorButton;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import java.util.ArrayList;

public class RatingView extends Table implements Disposable{

    private ActorButton ratePositiveButton;
    private ActorButton rateNegativeButton;
    private Assets assets;
    private Image wallpaperImage;
    private Image tempImage;
    private ParticleContainer particleRankPositive;
    private ParticleContainer particleRankNegative;

    private CustomLabel emptyListLabel;

    /**
     * Position in availableWallpapers of the wallpaper on screen; once it equals the list size the
     * list is used up and a download is tried.
     */
    private int currentWallpaperIndex = 0;
    private ArrayList<WallpaperData> availableWallpapers;

    /**
     * Cleared as soon as a rating is taken and set again in the slide-animation callback, so a
     * second click during the half-second transition is ignored.
     */
    private boolean buttonsActive = true;
    private TweenManager tweenManager;

    public RatingView(Assets assets, Skin skin, TweenManager tweenManager){
        this.assets = assets;
        rateNegativeButton = new ActorButton(assets, Paths.DislikeIcon, 132f, 100, new ClickInterface() {
            @Override
            public void startAction() {
                if(buttonsActive){
                    buttonsActive = false;
                    ParticleEffect effect = particleRankNegative.obtainEffect();
                    effect.setPosition(360f, 0);
                    effect.start();
                    // Rating must happen before changeWallpaper increments the index, because the
                    // index still points at the wallpaper being shown.
                    rateWallpaper(false, availableWallpapers.get(currentWallpaperIndex));
                    if(currentWallpaperIndex < availableWallpapers.size())
                        changeWallpaper();
                    else
                        buttonsActive = true;

                }
            }
        });
        ratePositiveButton = new ActorButton(assets, Paths.LikeIcon, 436f, 100, new ClickInterface() {
            @Override
            public void startAction() {
                if(buttonsActive) {
                    buttonsActive = false;
                    rateWallpaper(true, availableWallpapers.get(currentWallpaperIndex));
                    ParticleEffect effect = particleRankPositive.obtainEffect();
                    effect.setPosition(360f, 0);
                    effect.start();
                    if(currentWallpaperIndex < availableWallpapers.size())
                        changeWallpaper();
                    else
                        buttonsActive = true;
                }
            }
        });

        // The label is centred on the point (360, 640) using its preferred size; for example, a
        // 300 by 40 label lands at (210, 620).
        emptyListLabel = new CustomLabel("You rated all wallpapers!", skin, "default-generated-font", "white")
                            .setFontScaleCustom(1.5f);
        emptyListLabel.setPosition(360 - emptyListLabel.getPrefWidth() / 2, 640 - emptyListLabel.getPrefHeight() / 2);
        emptyListLabel.setVisible(false);

        this.tweenManager = tweenManager;
        Tween.registerAccessor(ImageButton.class, new ActorAccessor());

        particleRankPositive = new ParticleContainer("particles/rank_particle1", Paths.PARTICLES_PARTICLE, 20);
        particleRankNegative = new ParticleContainer("particles/rank_particle2", Paths.PARTICLES_PARTICLE, 20);


        // The list must be filled before initWallpaperImage reads it; with an empty list,
        // initWallpaperImage starts a download right away.
        setAvailableWallpapers();
        initWallpaperImage();
        // Placeholder drawable only; changeWallpaper replaces it with the outgoing wallpaper
        // before the image is ever shown.
        tempImage = new Image(assets.getTextureDrawable(Paths.AD_ICON));
        tempImage.setVisible(false);

        setWidth(Const.WIDTH);
        setHeight(Const.HEIGHT);

        // Actors are drawn in the order they are added, so tempImage covers the new wallpaper
        // while it slides away, and the buttons sit above the particles.
        addActor(emptyListLabel);
        addActor(wallpaperImage);
        // With nothing to rate, the buttons and effects are held back until a download succeeds
        // and the success callback adds them.
        if(availableWallpapers.size() > 0) {
            addActor(tempImage);
            addActor(particleRankPositive);
            addActor(particleRankNegative);
            addActor(rateNegativeButton);
            addActor(ratePositiveButton);
        }

        setPosition(0,0);

    }

    private void downloadAndSetWallpaperImage(){
        boolean findNext = false;
        for(WallpaperData data: assets.wallpapers){
            // Only the first matching entry in assets.wallpapers is fetched, so each pass
            // downloads at most one wallpaper.
            if(!isWallpaperDownloaded(data) && !isWallpaperRated(getThumbNameFromUrl(data)) && !data.isCMAd() && !data.isLockedByAdrewards()) {
                findNext = true;
                downloadWallpaper(data);
                break;
            }
        }

        // The animation still runs here so that tempImage slides off and buttonsActive is
        // restored, even though nothing new is shown.
        if(!findNext){
            launchChangeAnimation();
            emptyListLabel.setVisible(true);
            wallpaperImage.setVisible(false);
            rateNegativeButton.setVisible(false);
            ratePositiveButton.setVisible(false);
        }
    }

    private boolean isWallpaperDownloaded(WallpaperData wallpaperData){
        return Gdx.files.external(wallpaperData.getWallpaperPath()).exists();
    }

    /**
     * Returns the text after the last slash, for example ".../thumbs/neon_01.jpg" gives
     * "neon_01.jpg"; with no slash, lastIndexOf returns -1 and the whole string is kept. This name
     * is the key for the rated flag.
     */
    public String getThumbNameFromUrl(WallpaperData data){
        return data.getWallpaperThumbUrl().substring(data.getWallpaperThumbUrl().lastIndexOf("/") + 1, data.getWallpaperThumbUrl().length());
    }

    private void downloadWallpaper(final WallpaperData wallpaperData){
        // Without a listener nothing can be downloaded, as in RatingScreen.exit().
        if(ScreenManager.getInstance().getAndroidEventListener() == null)
            return;
        ScreenManager.getInstance().getAndroidEventListener().downloadWallpaper(wallpaperData.getWallpaperUrl(), wallpaperData.getWallpaperThumbUrl(), new DownloadListener() {
            @Override
            public void downloadEndedSuccess() {
                // The local paths are set from the URLs first, so the existence check below looks
                // at the expected download location.
                if(wallpaperData.getWallpaperUrl() != null){
                    FileHandle file = setWallpaperPaths(wallpaperData);

                    if(file.exists()){
                        Const.prefs.putBoolean(wallpaperData.getWallpaperThumbUrl(), false);
                        Const.prefs.flush();
                        // The index already equals the old list size here, so the appended
                        // wallpaper sits exactly at currentWallpaperIndex and the next rating
                        // applies to it.
                        availableWallpapers.add(wallpaperData);

                        // postRunnable runs the image swap and animation on the rendering thread
                        // during the next frame.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                wallpaperImage.setDrawable(assets.getTextureDrawableExternal(wallpaperData.getWallpaperPath()));
                                wallpaperImage.setSize(Const.WIDTH, Const.HEIGHT);
                                wallpaperImage.setVisible(true);
                                launchChangeAnimation();
                            }
                        });

                        // A null stage means the buttons were never added, because the constructor
                        // found no wallpaper to rate; the check keeps them from being added twice.
                        if(rateNegativeButton.getStage() == null) {
                            addActor(tempImage);
                            addActor(particleRankPositive);
                            addActor(particleRankNegative);
                            addActor(rateNegativeButton);
                            addActor(ratePositiveButton);
                        }
                    }
                }
            }

            // Nothing new could be fetched, so the view ends as when every wallpaper is rated.
            @Override
            public void downloadEndedFalse() {
                launchChangeAnimation();
                emptyListLabel.setVisible(true);
                wallpaperImage.setVisible(false);
                rateNegativeButton.setVisible(false);
                ratePositiveButton.setVisible(false);
            }
        });
    }

    /**
     * Changes the paths stored on wallpaperData and returns the handle for the full-size file.
     * Both files are named after the last URL segment inside the ".downloaded" folder.
     */
    private FileHandle setWallpaperPaths(WallpaperData wallpaperData){
        // Both names come from the last URL segment; for example, a URL ending in
        // "/full/neon_01.jpg" maps to DownloadedWallpaperPath + "neon_01.jpg".
        String fileName = wallpaperData.getWallpaperUrl().substring(wallpaperData.getWallpaperUrl().lastIndexOf("/") + 1, wallpaperData.getWallpaperUrl().length());
        FileHandle filePath = Gdx.files.external(Paths.DownloadedWallpaperPath + fileName);
        wallpaperData.setWallpaperPath(filePath.path());

        String thumbName = wallpaperData.getWallpaperThumbUrl().substring(wallpaperData.getWallpaperThumbUrl().lastIndexOf("/") + 1, wallpaperData.getWallpaperThumbUrl().length());
        wallpaperData.setWallpaperThumbPath(Gdx.files.external(Paths.DownloadedWallpaperPath + thumbName).path());
        return filePath;
    }

    /**
     * Keeps the order of assets.wallpapers and takes only entries that are already on external
     * storage, are not ads and have not been rated.
     */
    private void setAvailableWallpapers(){
        availableWallpapers = new ArrayList<>();
        for(WallpaperData wData: assets.wallpapers){
            if(!wData.isCMAd() && isWallpaperDownloaded(wData) && !isWallpaperRated(getThumbNameFromUrl(wData))){
              availableWallpapers.add(wData);
            }
        }
    }

    private void changeWallpaper(){
        // The outgoing picture is copied to tempImage at the drawable's natural size, so it can
        // slide off while the next one is set on wallpaperImage underneath.
        tempImage.setDrawable(wallpaperImage.getDrawable());
        if(wallpaperImage != null)
            tempImage.setSize(wallpaperImage.getDrawable().getMinWidth(), wallpaperImage.getDrawable().getMinHeight());
        tempImage.setVisible(true);

        currentWallpaperIndex++;
        setWallpaperImage();
    }

    private void initWallpaperImage(){
        if(availableWallpapers.size() > 0){
            WallpaperData wData = availableWallpapers.get(currentWallpaperIndex);
            wallpaperImage = new Image(assets.getTextureDrawableExternal(wData.getWallpaperPath()));
        }else {
            // In this branch the list is empty and the index is still 0, so the condition holds;
            // the hidden placeholder image waits for the download callback.
            if (currentWallpaperIndex == availableWallpapers.size()) {
                wallpaperImage = new Image(assets.getTextureDrawable(Paths.AD_ICON));
                wallpaperImage.setVisible(false);
                downloadAndSetWallpaperImage();
            }
        }
    }

    private void setWallpaperImage(){
        if(currentWallpaperIndex < availableWallpapers.size()){
            WallpaperData wData = availableWallpapers.get(currentWallpaperIndex);
            wallpaperImage.setDrawable(assets.getTextureDrawableExternal(wData.getWallpaperPath()));
            launchChangeAnimation();
        }else {
            // Only the exact end of the list triggers a download; the index is never pushed past
            // the size, because downloadAndSetWallpaperImage appends before the next advance.
            if (currentWallpaperIndex == availableWallpapers.size()) {
                downloadAndSetWallpaperImage();
            }
        }
    }

    private void launchChangeAnimation(){
        Timeline seq = Timeline.createSequence();
        // Moves tempImage from its current x to -Const.WIDTH over 0.5 s with quadratic
        // ease-in-out, pushing it fully off the left edge.
        Tween imagePos = Tween.to(tempImage, ActorAccessor.POSITION_X, 0.5f);
        imagePos.ease(TweenEquations.easeInOutQuad);
        imagePos.target(-Const.WIDTH);
        seq.push(imagePos);
        seq.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int eventType, BaseTween<?> source) {
                tempImage.setVisible(false);
                tempImage.setPosition(0, 0);
                buttonsActive = true;
            }
        });
        seq.start(tweenManager);
    }

    public boolean isWallpaperRated(String wallName){
        // A wallpaper counts as rated only if its "<thumb name>_rate" flag was written as true; a
        // missing key reads as false.
        return Const.prefs.getBoolean(wallName + "_rate", false);
    }

    private void rateWallpaper(boolean rate, WallpaperData wallpaperData){
        // Only a like is reported, by wallpaper key, and only when an Android listener exists; a
        // dislike is recorded locally only.
        if(rate && ScreenManager.getInstance().getAndroidEventListener() != null) {
            ScreenManager.getInstance().getAndroidEventListener().rateWallpaper(wallpaperData.getKey());
        }

        // Flushed at once so the flag persists; both setAvailableWallpapers and
        // downloadAndSetWallpaperImage skip flagged wallpapers later.
        Const.prefs.putBoolean(getThumbNameFromUrl(wallpaperData) + "_rate", true);
        Const.prefs.flush();
    }

    /**
     * Reads the preference stored under the raw key, with false when it is absent.
     */
    public boolean isUnlocked(String key){
        return Const.prefs.getBoolean(key, false);
    }

    @Override
    public void dispose() {
        // Only the list is emptied; the images, particle containers and buttons are not released
        // here.
        availableWallpapers.clear();
    }
}
