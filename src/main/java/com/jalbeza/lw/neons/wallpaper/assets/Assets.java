/*
 * Loads and caches the app's textures and builds the wallpaper catalogue. Four AssetManager
 * instances resolve paths against different roots (internal assets, external storage, absolute
 * paths, local storage). Each getTexture variant loads synchronously through its own manager, and
 * the matching unload variant releases the path through that same manager. The constructor reads
 * the content list from saved preferences or the bundled JSON, sorts it and fills wallpapers,
 * whose thumbnail paths unloadScreen later releases. createTexture downloads an image on a worker
 * thread and hands the finished texture to a listener on the render thread, while linked ads and
 * the tween manager are static and shared by every instance.
 */
package com.jalbeza.lw.neons.wallpaper.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ExternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.StreamUtils;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.WallpaperData;
import com.jalbeza.lw.neons.wallpaper.WallpaperDataBuilder;
import com.jalbeza.lw.neons.wallpaper.data.DownloadableContentData;
import com.jalbeza.lw.neons.wallpaper.data.LinkedAd;
import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;
import com.jalbeza.lw.neons.wallpaper.events.EventException;
import com.jalbeza.lw.neons.wallpaper.listeners.DownloadIconListener;
import com.jalbeza.lw.neons.wallpaper.listeners.DownloadListener;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import aurelienribon.tweenengine.TweenManager;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Assets {
	/**
	 * Static, so the list set through setLinkedAds is seen by every instance and by getLinkedAds;
	 * it stays null until the setter runs.
	 */
	public static List<LinkedAd> linkedAds;

	public TextureRegion image;
	/**
	 * Built with no resolver, so it uses libGDX's default internal resolver, which loads the
	 * relative "ui/..." paths in Paths from the packaged assets.
	 */
	public AssetManager assetManager = new AssetManager();
	/**
	 * Resolves paths against external storage; getTextureExternal, loadExternalTexture and
	 * unloadExternal all go through this manager, so one path is cached and released in one place.
	 */
	public AssetManager assetManagerExternal = new AssetManager(
			new ExternalFileHandleResolver());
	public AssetManager assetManagerAbsolute = new AssetManager(
			new AbsoluteFileHandleResolver());

	public AssetManager assetManagerLocal = new AssetManager(
			new LocalFileHandleResolver());
	/**
	 * A single static instance; each new Assets replaces it, so code that kept the old manager no
	 * longer sees tweens added to the new one.
	 */
	private static TweenManager tweenManager;

	/**
	 * Filled once by the constructor, in descending list-index order, and holds only entries that
	 * have a template thumbnail URL.
	 */
	public ArrayList<WallpaperData> wallpapers;

	public Assets() {
		tweenManager = new TweenManager();

		wallpapers = new ArrayList<WallpaperData>();

		initTemplatesFromJson();

	}

	/**
	 * Each call builds a new font at the given pixel size from the bundled Roboto Bold file, so
	 * the caller owns the font and must dispose it. The generator can be disposed at once because
	 * the generated font keeps its own texture, and linear filtering keeps scaled text smooth.
	 */
	public static BitmapFont createFonts(int size, Color color) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("fonts/Roboto-Bold.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		BitmapFont font = generator.generateFont(parameter);
		font.setColor(color);
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		generator.dispose();
		return font;
	}

	public static List<LinkedAd> getLinkedAds() {
		return linkedAds;
	}

	/*
	 * Get pixmap for rounded rectangle with given parameters
	 * 
	 * @param width a width of rectangle
	 * 
	 * @param height a height of rectangle
	 * 
	 * @param cornerRadius a radius of the corners
	 * 
	 * @param color a color of rectangle
	 * 
	 * @return Pixmap
	 * 
	 * @see Pixmap
	 */
	public static Pixmap getPixmapRoundedRectangle(int width, int height,
			int cornerRadius, int color) {
		// Two overlapping boxes form a cross, and four corner circles round its ends. For 100x40
		// with radius 10, one box covers y 10..30 across the full width, the other covers x 10..90
		// over the full height, and the circles sit at (10,10), (10,30), (90,10) and (90,30). The
		// Pixmap is not disposed here, so the caller owns it.
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);

		int rectangleWidth = pixmap.getWidth();
		int rectangleHeight = pixmap.getHeight();

		// x center box
		pixmap.fillRectangle(0, cornerRadius, rectangleWidth, rectangleHeight
				- cornerRadius * 2);
		// y center box
		pixmap.fillRectangle(cornerRadius, 0, pixmap.getWidth() - cornerRadius
				* 2, pixmap.getHeight());

		pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);

		pixmap.fillCircle(cornerRadius, pixmap.getHeight() - cornerRadius,
				cornerRadius);

		pixmap.fillCircle(pixmap.getWidth() - cornerRadius, cornerRadius,
				cornerRadius);

		pixmap.fillCircle(pixmap.getWidth() - cornerRadius,
				pixmap.getHeight() - cornerRadius, cornerRadius);

		pixmap.setFilter(Pixmap.Filter.BiLinear);

		return pixmap;
	}

	public static TweenManager getTweenManager() {
		return tweenManager;
	}

	private void initTemplatesFromJson() {
		// Saved JSON is read as a map keyed by string, while the bundled file is read as a plain
		// list. The bundled list is used when nothing is saved, when the saved text fails to parse
		// (the error is posted as an EventException first) and when the parse yields null.
		String savedList = Const.prefs
				.getString(Const.JSON_LIST_PREFERENCE, null);

		Gson gson = new Gson();
		FileHandle fh = Gdx.files.internal("ui/list_def.json");
		ArrayList<DownloadableContentData> contentList = new ArrayList<DownloadableContentData>();
		HashMap<String, DownloadableContentData> map = null;

		Type contentMapType = new TypeToken<HashMap<String, DownloadableContentData>>() {
		}.getType();

		Type contentListType = new TypeToken<Collection<DownloadableContentData>>() {
		}.getType();

		if (savedList != null) {
			try {
				map = gson.fromJson(savedList, contentMapType);
			} catch (JsonSyntaxException e) {
				Gdx.app.error("CloudContent", "invalid json: ",
						e);
				EventBus.getDefault().post(new EventException(e));
			}

			if (map != null) {
				// Template into ArrayList for sort
				for (Map.Entry<String, DownloadableContentData> entry : map
						.entrySet()) {
					contentList.add(entry.getValue());
					Gdx.app.debug("Content: ", entry.getValue().toString());
				}

				Gdx.app.debug("Content size: ", contentList.size() + "");
			} else {
				contentList = gson.fromJson(fh.readString(), contentListType);
			}
		} else {
			// Create from json
			contentList = gson.fromJson(fh.readString(), contentListType);
		}

		// Sort list
		Collections.sort(contentList, new Comparator<DownloadableContentData>() {
			@Override
			public int compare(DownloadableContentData arg0,
					DownloadableContentData arg1) {
				return arg1.getListIndex() - arg0.getListIndex();
			}
		});

		// Fill ArrayList with wallpapers
		for (DownloadableContentData data : contentList) {
			// if true info about template
			if (data.getTemplateThumbUrl() != null
					&& !data.getTemplateThumbUrl().isEmpty()) {

				// get fileName from url
				String templateFileName = data.getBackgroundUrl() != null ? data
						.getBackgroundUrl().substring(
								data.getBackgroundUrl().lastIndexOf("/") + 1,
								data.getBackgroundUrl().length())
						: "";

				// get fileName from url
				String templateThumbFileName = data.getTemplateThumbUrl() != null ? data
						.getTemplateThumbUrl().substring(
								data.getTemplateThumbUrl().lastIndexOf("/") + 1,
								data.getTemplateThumbUrl().length())
						: "";

				// is template locked

				int unlockValue = data.getUnlockValue();

				// if unlockValue then locked
				boolean locked = unlockValue != 0;

				// if is ad not locked
				locked = data.isCMAd() ? false : locked;

				// if adreward locked then locked
				locked = data.isTemplateLockedByAdrewards() ? true : locked;

				// create templates Files

				FileHandle templateFileHandle = Gdx.files.external(Paths.DownloadedWallpaperPath + templateFileName);

				FileHandle templateThumbFileHandle = Gdx.files.external(Paths.DownloadedWallpaperPath + templateThumbFileName);

				// create wallpaper

				WallpaperData wd = new WallpaperDataBuilder()
						.setKey(data.getKey())
						.setWallpaperUrl(data.getBackgroundUrl())
						.setWallpaperThumbUrl(data.getTemplateThumbUrl())
						.setWallpaperPath(templateFileHandle.path())
						.setWallpaperThumbPath(templateThumbFileHandle.path())
						.setRank(data.getRank())
						.setListIndex(data.getListIndex())
						.setIsNew(data.isNewTemplate())
						.setIsLockedByAdrewards(data.isTemplateLockedByAdrewards())
						.setIsLocked(locked)
						.setUnlockValue(data.getUnlockValue())
						.setSavedDataPath(templateFileHandle.path())
						.setIsCMAd(data.isCMAd())
						.setAdUrl(data.getAdUrl())
						.setAdPackage(data.getAdPackage())
						.createWallpaperData();

				wallpapers.add(wd);
			}
		}
	}

	public static void setTweenManager(TweenManager tweenManager) {
		Assets.tweenManager = tweenManager;
	}

	/**
	 * Returns at once. Downloading and decoding run on a new thread, and the texture is created in
	 * postRunnable because GL textures must be made on the render thread.
	 */
	public void createTexture(final String url,
			final boolean createExternalTexture, final DownloadIconListener listener) {

		new Thread(new Runnable() {

			// Fills bytes from the start and returns the count read. It stops at end of stream, or
			// when the buffer is full and read is asked for zero bytes, so a larger image is cut
			// at the buffer size. On an exception it notifies the listener and returns 0.
			private int download(byte[] bytes, String address) {
				InputStream input = null;
				int readCount = 0;

				try {
					URL url = new URL(address);

					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setDoInput(true);
					connection.setDoOutput(false);
					connection.setUseCaches(true);
					connection.connect();
					input = connection.getInputStream();

					while (true) {
						int read = input.read(bytes, readCount,
								bytes.length - readCount);
						// stop at end of stream or when the buffer is full
						if (read == -1 || read == 0)
							return readCount;
						readCount += read;
					}

				} catch (Exception e) {
					EventBus.getDefault().post(new EventException(e));
					listener.downloadEndedFalse();
				} finally {
					StreamUtils.closeQuietly(input);
				}
				return 0;

			}

			@Override
			public void run() {
				try {
					// The buffer is fixed at 202400 bytes, so that is the largest image this path
					// can decode in full.
					byte[] buffer = new byte[202400];

					int length = download(buffer, url);

					// A length of 0 skips decoding entirely. When the download failed, download
					// has already called downloadEndedFalse.
					if (length != 0) {

						final Pixmap pixmap = new Pixmap(
								buffer, 0, length);

						final int wallpaperWidth = pixmap.getWidth();
						final int wallpaperHeight = pixmap.getHeight();
						// The texture gets power-of-two dimensions, and the region keeps the real
						// size: a 300x500 image is copied into a 512x512 pixmap, and the region
						// covers only 0..300 by 0..500.
						int powerOfTwoWidth = MathUtils.nextPowerOfTwo(pixmap
								.getWidth());
						int powerOfTwoHeight = MathUtils.nextPowerOfTwo(pixmap
								.getHeight());

						final Pixmap potPixmap = new Pixmap(
								powerOfTwoWidth, powerOfTwoHeight,
								pixmap.getFormat());
						potPixmap
								.drawPixmap(pixmap, 0, 0, 0, 0,
										pixmap.getWidth(), pixmap.getHeight());
						pixmap.dispose();

						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								// Stored in the shared image field before the listener is told, so
								// the field and the callback argument are the same region.
								image = new TextureRegion(
										new Texture(potPixmap), 0, 0,
										wallpaperWidth, wallpaperHeight);

								potPixmap.dispose();
								listener.downloadEndedSuccess(image);

								// The save receives a copy of only the first length bytes.
								ScreenManager
										.getInstance()
										.getAndroidEventListener()
										.saveDownloadedFile(
												Arrays.copyOf(buffer, length),
												url,
												new DownloadListener() {
													@Override
													public void downloadEndedFalse() {
													}

													@Override
													public void downloadEndedSuccess() {
													}
												});
							}
						});
					}
				} catch (Exception e) {
					// Catches decode and copy failures on the worker thread and reports them
					// through both the event bus and the listener.
					EventBus.getDefault().post(new EventException(e));

					listener.downloadEndedFalse();
				}
			}

		}).start();
	}

	/**
	 * Disposing each manager also disposes every asset it still holds. The static tween manager
	 * and linked ads are left untouched.
	 */
	public void dispose() {

		if (assetManager != null) {
			assetManager.dispose();
		}
		if (assetManagerExternal != null) {
			assetManagerExternal.dispose();
		}
		if (assetManagerAbsolute != null) {
			assetManagerAbsolute.dispose();
		}
		if (assetManagerLocal != null) {
			assetManagerLocal.dispose();
		}
	}

	/**
	 * Blocks until the file is loaded, because finishLoading also completes anything else queued
	 * on the default manager. Any failure is posted to the event bus and turns into a null result.
	 */
	public Texture getTexture(String file) {
		if (file == null) {
			return null;
		}
		
		Texture result = null;
		try {
			if (!assetManager.isLoaded(file)) {
				assetManager.load(file, Texture.class);
				assetManager.finishLoading();
			}
			result = assetManager.get(file, Texture.class);
			result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} catch (Exception e) {
			EventBus.getDefault().post(new EventException(e));
			return null;
		}

		return result;
	}

	public Texture getTextureAbsolute(String file) {
		if (file == null) {
			return null;
		}
		
		Texture result = null;
		try {
			if (!assetManagerAbsolute.isLoaded(file)) {
				assetManagerAbsolute.load(file, Texture.class);
				assetManagerAbsolute.finishLoading();
			}
			result = assetManagerAbsolute.get(file, Texture.class);
			result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} catch (Exception e) {
			EventBus.getDefault().post(new EventException(e));
			return null;
		}

		return result;
	}

	/**
	 * Wraps getTexture without a null check, so a missing texture reaches the TextureRegion
	 * constructor as null.
	 */
	public TextureRegionDrawable getTextureDrawable(String path) {
		return new TextureRegionDrawable(new TextureRegion(getTexture(path)));
	}

	/**
	 * Returns null instead of a drawable when the external texture cannot be loaded.
	 */
	public TextureRegionDrawable getTextureDrawableExternal(String path) {
		TextureRegionDrawable trd = null;

		Texture t = getTextureExternal(path);
		if (t != null) {
			TextureRegion tr = new TextureRegion(t);
			trd = new TextureRegionDrawable(tr);
		}

		return trd;
	}

	/**
	 * Texture from external storage card.
	 * 
	 * @param file
	 *            path to external file
	 * @return texture itself or null if cannot find file
	 */
	public Texture getTextureExternal(String file) {

		// Checks that the file exists on external storage before touching the manager, so a
		// missing file returns null without queuing a load.
		FileHandle f = Gdx.files.external(file);

		if (f == null || !f.exists() || file == null) {
			return null;
		}
		Texture result = null;
		try {
			if (!assetManagerExternal.isLoaded(file)) {
				assetManagerExternal.load(file, Texture.class);
				assetManagerExternal.finishLoading();
			}
			result = assetManagerExternal.get(file, Texture.class);
			result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} catch (Exception e) {
			EventBus.getDefault().post(new EventException(e));
			Gdx.app.log("check exception: ", " " + e.getMessage());
			return null;
		}

		return result;
	}

	/**
	 * Unlike the other getters, this variant passes the loader parameters only on the first load,
	 * and it posts no event on failure, only returning null.
	 */
	public Texture getTextureExternal(String file, TextureLoader.TextureParameter par) {
		if (file == null) {
			return null;
		}

		Texture result = null;
		try {
			if (!assetManagerExternal.isLoaded(file)) {
				assetManagerExternal.load(file, Texture.class, par);
				assetManagerExternal.finishLoading();
			}
			result = assetManagerExternal.get(file, Texture.class);
			result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} catch (Exception e) {
			return null;
		}

		return result;
	}

	public Texture getTextureLocal(String file) {
		if (file == null) {
			return null;
		}

		Texture result = null;
		try {
			if (!assetManagerLocal.isLoaded(file)) {
				assetManagerLocal.load(file, Texture.class);
				assetManagerLocal.finishLoading();
			}
			result = assetManagerLocal.get(file, Texture.class);
			result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} catch (Exception e) {
			EventBus.getDefault().post(new EventException(e));
			return null;
		}

		return result;
	}

	/**
	 * Only queues the load; the texture becomes available after the manager is updated or
	 * finishLoading runs, for example inside getTextureExternal.
	 */
	public void loadExternalTexture(String file) {
		if (!assetManagerExternal.isLoaded(file)) {
			assetManagerExternal.load(file, Texture.class);
		}
	}

	public void loadExternalTexture(String file, TextureLoader.TextureParameter par) {
		if (!assetManagerExternal.isLoaded(file)) {
			assetManagerExternal.load(file, Texture.class, par);
		}
	}

	public void loadLocalTexture(String file) {
		if (!assetManagerLocal.isLoaded(file)) {
			assetManagerLocal.load(file, Texture.class);
		}
	}

	public void loadTexture(String file) {
		if (!assetManager.isLoaded(file) && file != null) {
			assetManager.load(file, Texture.class);
		}
	}

	public void setLinkedAds(List<LinkedAd> linkedAds) {
		Assets.linkedAds = linkedAds;
	}

	/**
	 * Safely unload asset - it will unload it if it is loaded, and nothing if
	 * it isn't. If the asset is still loaded after that, an extra unload is
	 * called.
	 * 
	 * @param file
	 *            - File name
	 */
	public void unload(String file) {
		// AssetManager counts references and disposes an asset only when its count reaches zero.
		// The second unload releases one extra reference, so a path loaded twice is freed, while
		// one loaded three times stays loaded.
		if (assetManager != null && file != null) {
			if (assetManager.isLoaded(file)) {
				assetManager.unload(file);
				if (assetManager.isLoaded(file)) {
					assetManager.unload(file);
				}
			}
		}
	}

	public void unloadExternal(String file) {
		if (assetManagerExternal != null && file != null) {
			if (assetManagerExternal.isLoaded(file)) {
				assetManagerExternal.unload(file);
				if (assetManagerExternal.isLoaded(file)) {
					assetManagerExternal.unload(file);
				}
			}
		}

	}

	public void unloadLocal(String file) {
		if (assetManagerLocal != null && file != null) {
			if (assetManagerLocal.isLoaded(file)) {
				assetManagerLocal.unload(file);
				if (assetManagerLocal.isLoaded(file)) {
					assetManagerLocal.unload(file);
				}
			}
		}

	}

	public void unloadScreen(ScreenLocation screenName) {
		switch (screenName) {
		// Frees the list screen's fixed UI images from the internal manager and each wallpaper
		// thumbnail from the external manager, which is where thumbnails are loaded.
		case SCREEN_WALLPAPERS_LIST:
			unload(Paths.AdrewardsWindow);
			unload(Paths.TabAllOff);
			unload(Paths.TabAllOn);
			unload(Paths.TabBestOff);
			unload(Paths.TabBestOn);
			unload(Paths.TabRankOff);
			unload(Paths.TabRankOn);
			unload(Paths.LIST_BACKGROUND);
			unload(Paths.Frame);
			unload(Paths.IcoRate);
			unload(Paths.NewLabel);
			unload(Paths.LockIcon);

			for (WallpaperData wd : wallpapers) {
				unloadExternal(wd.getWallpaperThumbPath());
			}

			break;

		case SCREEN_WALLPAPER_PREVIEW:
			unload(Paths.SetWallpaperButton);
			unload(Paths.SetWallpaperButtonActive);
			unload(Paths.ShareWallpaperButton);
			unload(Paths.ShareWallpaperButtonActive);
			unload(Paths.ClosePreviewButton);

			break;

		// Any other screen location releases nothing.
		default:
			break;
		}
	}
}
