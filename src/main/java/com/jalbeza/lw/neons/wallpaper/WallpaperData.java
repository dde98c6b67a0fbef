package com.jalbeza.lw.neons.wallpaper;

/**
 * One wallpaper of the list, built by WallpaperDataBuilder from a DownloadableContentData entry.
 * The paths point at the download folder on external storage. The builder fills the fields.
 */
public class WallpaperData {

	String key;
	String wallpaperUrl;
	String wallpaperThumbUrl;
	String wallpaperPath;
	String wallpaperThumbPath;
	int rank;
	int listIndex;
	boolean isNew;
	boolean isLockedByAdrewards;
	boolean isLocked;
	int unlockValue;
	String savedDataPath;
	boolean isCMAd;
	String adUrl;
	String adPackage;

	public String getKey() {
		return key;
	}

	public String getWallpaperUrl() {
		return wallpaperUrl;
	}

	public String getWallpaperThumbUrl() {
		return wallpaperThumbUrl;
	}

	public String getWallpaperPath() {
		return wallpaperPath;
	}

	public void setWallpaperPath(String wallpaperPath) {
		this.wallpaperPath = wallpaperPath;
	}

	public String getWallpaperThumbPath() {
		return wallpaperThumbPath;
	}

	public void setWallpaperThumbPath(String wallpaperThumbPath) {
		this.wallpaperThumbPath = wallpaperThumbPath;
	}

	public int getRank() {
		return rank;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isLockedByAdrewards() {
		return isLockedByAdrewards;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public boolean isCMAd() {
		return isCMAd;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getAdPackage() {
		return adPackage;
	}
}
