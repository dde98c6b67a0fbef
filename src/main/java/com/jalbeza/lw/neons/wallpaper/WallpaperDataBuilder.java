/*
 * Fills one WallpaperData through chained setters that write its package-private fields directly
 * and return the builder. The object exists from construction, and createWallpaperData returns
 * that same instance each time rather than a copy, so setter calls made afterwards still change
 * data already handed out. Fields never set keep Java defaults: null, 0 or false.
 */
package com.jalbeza.lw.neons.wallpaper;

/**
 * Chained setters for a WallpaperData; createWallpaperData builds it.
 */
public class WallpaperDataBuilder {

	/**
	 * Created together with the builder and reachable only through it until createWallpaperData
	 * returns it.
	 */
	private final WallpaperData data = new WallpaperData();

	public WallpaperDataBuilder setKey(String key) {
		data.key = key;
		return this;
	}

	public WallpaperDataBuilder setWallpaperUrl(String wallpaperUrl) {
		data.wallpaperUrl = wallpaperUrl;
		return this;
	}

	public WallpaperDataBuilder setWallpaperThumbUrl(String wallpaperThumbUrl) {
		data.wallpaperThumbUrl = wallpaperThumbUrl;
		return this;
	}

	public WallpaperDataBuilder setWallpaperPath(String wallpaperPath) {
		data.wallpaperPath = wallpaperPath;
		return this;
	}

	public WallpaperDataBuilder setWallpaperThumbPath(String wallpaperThumbPath) {
		data.wallpaperThumbPath = wallpaperThumbPath;
		return this;
	}

	public WallpaperDataBuilder setRank(int rank) {
		data.rank = rank;
		return this;
	}

	public WallpaperDataBuilder setListIndex(int listIndex) {
		data.listIndex = listIndex;
		return this;
	}

	public WallpaperDataBuilder setIsNew(boolean isNew) {
		data.isNew = isNew;
		return this;
	}

	public WallpaperDataBuilder setIsLockedByAdrewards(boolean isLockedByAdrewards) {
		data.isLockedByAdrewards = isLockedByAdrewards;
		return this;
	}

	public WallpaperDataBuilder setIsLocked(boolean isLocked) {
		data.isLocked = isLocked;
		return this;
	}

	public WallpaperDataBuilder setUnlockValue(int unlockValue) {
		data.unlockValue = unlockValue;
		return this;
	}

	public WallpaperDataBuilder setSavedDataPath(String savedDataPath) {
		data.savedDataPath = savedDataPath;
		return this;
	}

	public WallpaperDataBuilder setIsCMAd(boolean isCMAd) {
		data.isCMAd = isCMAd;
		return this;
	}

	public WallpaperDataBuilder setAdUrl(String adUrl) {
		data.adUrl = adUrl;
		return this;
	}

	public WallpaperDataBuilder setAdPackage(String adPackage) {
		data.adPackage = adPackage;
		return this;
	}

	/**
	 * Returns the shared instance, so calling this twice gives the same object, not two
	 * wallpapers.
	 */
	public WallpaperData createWallpaperData() {
		return data;
	}
}
