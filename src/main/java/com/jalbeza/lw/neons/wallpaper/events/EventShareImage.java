/*
 * Describes one image-share request: the path of the photo plus four independent flags that a
 * receiver reads to choose how to share it and whether to offer opening the gallery. Every field
 * is mutable, and nothing stops several flags from being true at once.
 */
package com.jalbeza.lw.neons.wallpaper.events;

public class EventShareImage {

    private String photoPath;
    private boolean share, fbShare, instagramShare, showOpenGalleryDialog;

    /**
     * Arguments map in order to photoPath, share, fbShare, instagramShare, showOpenGalleryDialog,
     * so swapping two booleans at a call site compiles without error.
     */
    public EventShareImage(String photoPath, boolean share, boolean fbShare, boolean instagramShare, boolean showOpenGalleryDialog) {
        this.photoPath = photoPath;
        this.share = share;
        this.fbShare = fbShare;
        this.instagramShare = instagramShare;
        this.showOpenGalleryDialog = showOpenGalleryDialog;

    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean isFbShare() {
        return fbShare;
    }

    public boolean isInstagramShare() {
        return instagramShare;
    }

    public boolean isShare() {
        return share;
    }

    public boolean isShowOpenGalleryDialog() {
        return showOpenGalleryDialog;
    }

    public void setFbShare(boolean fbShare) {
        this.fbShare = fbShare;
    }

    public void setInstagramShare(boolean instagramShare) {
        this.instagramShare = instagramShare;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setShowOpenGalleryDialog(boolean showOpenGalleryDialog) {
        this.showOpenGalleryDialog = showOpenGalleryDialog;
    }
}
