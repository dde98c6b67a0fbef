package com.jalbeza.lw.neons.wallpaper;

/**
 * One wallpaper of the list, built by WallpaperDataBuilder from a DownloadableContentData entry.
 * The paths point at the download folder on external storage.
 */
public class WallpaperData {

	private String key;
	private String wallpaperUrl;
	private String wallpaperThumbUrl;
	private String wallpaperPath;
	private String wallpaperThumbPath;
	private int rank;
	private int listIndex;
	private boolean isNew;
	private boolean isLockedByAdrewards;
	private boolean isLocked;
	private int unlockValue;
	private String savedDataPath;
	private boolean isCMAd;
	private String adUrl;
	private String adPackage;

	public WallpaperData(String key, String wallpaperUrl, String wallpaperThumbUrl, String wallpaperPath,
			String wallpaperThumbPath, int rank, int listIndex, boolean isNew, boolean isLockedByAdrewards,
			boolean isLocked, int unlockValue, String savedDataPath, boolean isCMAd, String adUrl, String adPackage) {
		this.key = key;
		this.wallpaperUrl = wallpaperUrl;
		this.wallpaperThumbUrl = wallpaperThumbUrl;
		this.wallpaperPath = wallpaperPath;
		this.wallpaperThumbPath = wallpaperThumbPath;
		this.rank = rank;
		this.listIndex = listIndex;
		this.isNew = isNew;
		this.isLockedByAdrewards = isLockedByAdrewards;
		this.isLocked = isLocked;
		this.unlockValue = unlockValue;
		this.savedDataPath = savedDataPath;
		this.isCMAd = isCMAd;
		this.adUrl = adUrl;
		this.adPackage = adPackage;
	}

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

	public int getListIndex() {
		return listIndex;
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
