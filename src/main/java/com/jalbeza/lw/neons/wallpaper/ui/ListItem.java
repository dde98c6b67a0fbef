/*
 * A wallpaper list cell: a Table holding a CustomTemplateButton, drawn with a frame around it and,
 * on the best tab, a rank view below it. The thumbnail is fetched lazily on the first draw. If a
 * file named after the last segment of the thumb URL already exists in the downloaded-wallpaper
 * folder, it is loaded from there on a later frame. Otherwise Assets downloads it, and the
 * listener hands the region to the button. The rank view is built with the assets stored by the
 * two-argument constructor, so that constructor must run before setWallpaperData. clear() releases
 * the rank view and the button, then drops the data and assets references.
 */
package com.jalbeza.lw.neons.wallpaper.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalbeza.lw.neons.wallpaper.WallpaperData;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.listeners.DownloadIconListener;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;

public class ListItem extends Table {


    private WallpaperData wallpaperData;
    /**
     * Set after the first draw so the fetch starts only once per item.
     */
    private boolean isIconDownloaded = false;
    private Assets assets = null;
    private Texture frame;
    private boolean isTabBest;
    private CustomTemplateButton imageButton = null;
    private WallpaperRateView wallpaperRateView;

    public ListItem() {
    }

    /**
     * The file name is the text after the last '/'. For example, a URL ending in /thumbs/a1.jpg
     * gives a1.jpg; with no slash, lastIndexOf returns -1 and the whole URL is used.
     */
    private boolean checkIsThumbDownloaded(WallpaperData wallpaperData) {
        FileHandle thumbFile = null;

        String thumbName = wallpaperData.getWallpaperThumbUrl().substring(wallpaperData.getWallpaperThumbUrl().lastIndexOf("/")+1, wallpaperData.getWallpaperThumbUrl().length());

        thumbFile = Gdx.files.external(Paths.DownloadedWallpaperPath + "/" + thumbName);
        return (thumbFile != null && thumbFile.exists());
    }

    private void downloadAndSetIcon()
    {
        if(!checkIsThumbDownloaded(wallpaperData))
        {
            // On success the region goes to the button held in imageButton. On failure nothing
            // happens, and the button keeps drawing its own image.
            assets.createTexture(wallpaperData.getWallpaperThumbUrl(), wallpaperData.isCMAd(), new DownloadIconListener() {

                public void downloadEndedSuccess(TextureRegion textureReg) {
                    imageButton.setThumb(textureReg);
                }

                public void downloadEndedFalse() {

                }
            });
        }
        else
        {
            // Posted so the load from disk runs on the render thread in a later frame, outside the
            // current draw call.
            Gdx.app.postRunnable(new Runnable() {
                public void run() {
                    tryToLoadDownloadedThumb();
                }
            });
        }
    }

    private String getThumbNameFromUrl(WallpaperData wallpaperData)
    {
        return wallpaperData.getWallpaperThumbUrl().substring(wallpaperData.getWallpaperThumbUrl().lastIndexOf("/") + 1, wallpaperData.getWallpaperThumbUrl().length());
    }

    private void tryToLoadDownloadedThumb()
    {
        String thumbName = getThumbNameFromUrl(wallpaperData);

        // The file is checked again because this runs a frame later. If the file is missing by
        // then, the item falls back to downloading.
        FileHandle wallpaperHandle = Gdx.files.external(Paths.DownloadedWallpaperPath + "/" + thumbName);
        if(wallpaperHandle != null && wallpaperHandle.exists()) {
            // The button is reached as the table's first child, not through the imageButton field,
            // so it must be the first actor added to this table.
            Texture texture = assets.getTextureExternal(wallpaperHandle.path());
            if(texture != null) {
                TextureRegion t = new TextureRegion(texture);
                ((CustomTemplateButton)this.getChildren().get(0)).setThumb(t);
            }
        }
        else
        {
            assets.createTexture(wallpaperData.getWallpaperThumbUrl(), wallpaperData.isCMAd(), new DownloadIconListener() {

                public void downloadEndedSuccess(TextureRegion textureReg) {
                    ((CustomTemplateButton)getChildren().get(0)).setThumb(textureReg);
                }

                public void downloadEndedFalse() {

                }
            });
        }
    }

    @Override
    public void clear() {
        if(wallpaperRateView != null)
            wallpaperRateView.dispose();

        // Releases the button's thumbnail texture and detaches it before Table drops its remaining
        // children.
        imageButton.dispose();
        wallpaperData = null;
        assets = null;

        super.clear();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Drawing is used as the trigger, so only items that actually get drawn start a fetch.
        if(!isIconDownloaded)
        {
            downloadAndSetIcon();

            isIconDownloaded = true;
        }

        if(isTabBest)
        {
            // On the best tab the frame extends 65 units further down to enclose the rank view.
            // Its bottom is at y-70 and its height is h+75, so its top matches the other tabs.
            wallpaperRateView.render(batch, getX(), getY()-5-65);
            batch.draw(frame, getX()-5, getY()-5-65, getWidth()+10, getHeight()+10+65);
        }
        else
            batch.draw(frame, getX()-5, getY()-5, getWidth()+10, getHeight()+10);
    }

    public CustomTemplateButton getImageButton() {
        return imageButton;
    }

    public WallpaperData getWallpaperData() {
        return wallpaperData;
    }

    /**
     * Checks external storage first, then local storage; returns false only when neither holds the
     * path.
     */
    protected boolean isBackgroundFileExists(String path)
    {
        boolean fileExists = true;

        if (!Gdx.files.external(path).exists())
        {
            if(!Gdx.files.local(path).exists())
                fileExists = false;
        }

        return fileExists;
    }

    public void setImageButton(CustomTemplateButton imageButton) {
        this.imageButton = imageButton;
    }

    public void setWallpaperData(WallpaperData wallpaperData) {
        this.wallpaperData = wallpaperData;
        // Each call builds a new rank view from the data's rank, using the assets given to the
        // constructor.
        wallpaperRateView = new WallpaperRateView(ScreenManager.getInstance().skin, assets, wallpaperData.getRank());
    }

    public ListItem(Assets assets, boolean isTabBest){
        this.assets = assets;
        this.isTabBest = isTabBest;
        // The frame texture is fetched once here and reused on every draw.
        frame = assets.getTexture(Paths.Frame);
    }
}
