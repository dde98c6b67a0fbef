/*
 * Hosts the libGDX game inside an Android layout that also holds a banner, a GDPR icon, a restart
 * button and a progress bar, and acts as the game's bridge to the platform. The game calls the
 * AndroidEventListener methods directly for ads, downloads, storage, wallpaper setting and premium
 * state. Other requests arrive as EventBus events that game code posts and the @Subscribe methods
 * handle. Registration on the default bus lasts from onCreate to onDestroy. View changes go
 * through runOnUiThread, and results meant for the game are passed back with Gdx.app.postRunnable
 * onto the render thread.
 */
package com.jalbeza.lw.neons.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.camocode.android.ads.AdsManager;
import com.camocode.android.ads.gdpr.GdprActivity;
import com.camocode.android.event_grabber.EventGrabber;
import com.camocode.apprater.AppRater;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.data.LinkedAd;
import com.jalbeza.lw.neons.wallpaper.data.ScreenLocation;
import com.jalbeza.lw.neons.wallpaper.events.EventCMAdClicked;
import com.jalbeza.lw.neons.wallpaper.events.EventCheckPermissions;
import com.jalbeza.lw.neons.wallpaper.events.EventClickCrossPromo;
import com.jalbeza.lw.neons.wallpaper.events.EventCrosspromoScreenVisible;
import com.jalbeza.lw.neons.wallpaper.events.EventException;
import com.jalbeza.lw.neons.wallpaper.events.EventPermissionAccess;
import com.jalbeza.lw.neons.wallpaper.events.EventPurchase;
import com.jalbeza.lw.neons.wallpaper.events.EventShareApp;
import com.jalbeza.lw.neons.wallpaper.events.EventShareImage;
import com.jalbeza.lw.neons.wallpaper.events.EventShowHideBanner;
import com.jalbeza.lw.neons.wallpaper.events.logs.EventAnalytics;
import com.jalbeza.lw.neons.wallpaper.events.logs.EventLogLauncher;
import com.jalbeza.lw.neons.wallpaper.events.logs.EventLogScreenName;
import com.jalbeza.lw.neons.wallpaper.helpers.Analytics;
import com.jalbeza.lw.neons.wallpaper.helpers.Tools;
import com.jalbeza.lw.neons.wallpaper.listeners.AdRewardActionListener;
import com.jalbeza.lw.neons.wallpaper.listeners.AdRewardAvailabiltyListener;
import com.jalbeza.lw.neons.wallpaper.listeners.AndroidEventListener;
import com.jalbeza.lw.neons.wallpaper.listeners.DownloadListener;
import com.jalbeza.lw.neons.wallpaper.listeners.InterstitialAdActionListener;
import com.jalbeza.lw.neons.wallpaper.rate.events.AppRaterFeedback;
import com.jalbeza.lw.neons.wallpaper.rate.events.AppRaterRate;
import com.jalbeza.lw.neons.wallpaper.rate.events.AppRaterShow;
import com.jalbeza.lw.neons.wallpaper.rate.events.EventRate;
import com.jalbeza.lw.neons.wallpaper.rate.events.FabricEvent;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The game's activity: hosts the libGDX view, answers the game's AndroidEventListener calls and
 * handles the events the game posts.
 */
public class AndroidLauncher extends AndroidApplication implements AndroidEventListener {

	/**
	 * Request code that ties onRequestPermissionsResult back to the storage request made in
	 * onCheckPermissions; results carrying any other code are ignored.
	 */
	private static final int PERMISSION_REQUEST = 1;
	/**
	 * Store page prefix; the package name is appended to it for the share text, the rate link and
	 * the fallback ad link.
	 */
	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

	/**
	 * Shown and hidden by showResetButton and hideResetButton through setVisible, so the game
	 * thread can toggle it.
	 */
	Button buttonSaveRestart;
	/**
	 * Visible while downloadWallpaper's worker thread runs, and hidden once it ends, whether or
	 * not the download worked.
	 */
	ProgressBar progressBar;

	private View gdprIcon;
	private AdsManager adsManager;
	/**
	 * Screen location of the last request that had to ask the user; onRequestPermissionsResult
	 * echoes it back in EventPermissionAccess. A second request made before the answer overwrites
	 * it.
	 */
	private ScreenLocation permissionLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because the banner, GDPR
		// icon and game view containers all come from it.
		setContentView(R.layout.activity_launcher);
		ButterKnife.bind(this);

		// Created before anything calls showBanner, onResume or the ad methods, all of which
		// dereference it.
		adsManager = new AdsManager(this);
		((ViewGroup) findViewById(R.id.banner)).addView(adsManager.getBannerView());
		gdprIcon = findViewById(R.id.gdpr_icon);
		gdprIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AndroidLauncher.this, GdprActivity.class));
			}
		});

		// The game view is built from a Launcher that gets this activity as its
		// AndroidEventListener. It is added to the game_view container rather than set as the
		// whole content view, so the banner and icons stay beside it.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		((ViewGroup) findViewById(R.id.game_view)).addView(initializeForView(new Launcher(this), config));

		// Registered last, after adsManager and the views exist, so handlers that use them never
		// see nulls.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adsManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		adsManager.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before adsManager is destroyed, so no event handler runs against a
		// torn-down ads manager.
		EventBus.getDefault().unregister(this);
		adsManager.onDestroy(this);
		super.onDestroy();
	}

	/**
	 * Restarts the app from the splash screen.
	 */
	void buttonSaveRestart(View view) {
		startActivity(new Intent(this, SplashActivity.class));
		// finish removes this activity, so going back from the splash does not return to the old
		// game instance.
		finish();
	}

	/**
	 * The game calls the show and hide methods from its render thread, but visibility must change
	 * on the UI thread, so the change is posted. GONE also frees the view's layout space.
	 */
	private void setVisible(final View view, final boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * Returns the text after the last slash, for example "a/b/c.png" gives "c.png". With no slash,
	 * lastIndexOf gives -1 and the whole string is returned.
	 */
	private static String lastSegment(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Hands the link to whatever activity handles ACTION_VIEW for it; if no activity can handle
	 * it, startActivity throws.
	 */
	private void openLink(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	@Override
	public float megabytesAvailable() {
		// Free space on primary external storage in megabytes: available bytes divided by 1024
		// squared, so 524288000 bytes give 500.0.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() / (1024f * 1024f);
	}

	@Override
	public void showResetButton() {
		setVisible(buttonSaveRestart, true);
	}

	@Override
	public void hideResetButton() {
		setVisible(buttonSaveRestart, false);
	}

	@Override
	public void showGdprIcon() {
		setVisible(gdprIcon, true);
	}

	@Override
	public void hideGdprIcon() {
		setVisible(gdprIcon, false);
	}

	/**
	 * Downloads originalUrl off the main thread into the download folder; the listener hears the
	 * outcome on the render thread.
	 */
	@Override
	public void downloadWallpaper(final String originalUrl, final String wallpaperFilename, final DownloadListener listener) {
		setVisible(progressBar, true);
		// The target name is the URL's last path segment inside the download folder, so two URLs
		// ending in the same name share one file.
		final FileHandle file = Gdx.files.external(Paths.DownloadedWallpaperPath + lastSegment(originalUrl));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Set only after the whole stream has been written; any exception leaves it false.
				boolean success = false;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(originalUrl).openConnection();
					try (InputStream input = connection.getInputStream()) {
						// Writing with append false replaces any earlier copy, and the inner
						// finally disconnects whether or not the write succeeds.
						file.write(input, false);
						success = true;
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
					// Removes a partly written file so that a later exists check, as in
					// WallpapersScreen.openWallpaper, does not mistake it for a finished download.
					file.delete();
					EventBus.getDefault().post(new EventException(e));
				}
				// Reached on both success and failure, because every exception is caught above.
				setVisible(progressBar, false);
				final boolean downloaded = success;
				// The listener runs on the render thread so it may touch game state and switch
				// screens.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (downloaded) listener.downloadEndedSuccess();
						else listener.downloadEndedFalse();
					}
				});
			}
		}).start();
	}

	@Override
	public void saveDownloadedFile(byte[] buff, String filePath, DownloadListener listener) {
		// Writes synchronously on the calling thread, naming the file by the last segment of
		// filePath, and calls the listener on that same thread. On failure, EventException is
		// posted before downloadEndedFalse is called.
		try {
			Gdx.files.external(Paths.DownloadedWallpaperPath + lastSegment(filePath)).writeBytes(buff, false);
			listener.downloadEndedSuccess();
		} catch (Exception e) {
			EventBus.getDefault().post(new EventException(e));
			listener.downloadEndedFalse();
		}
	}

	@Override
	public void setWallpaper(WallpaperData wallpaperData) {
		// Streams the file at the wallpaper's external path into WallpaperManager, and
		// try-with-resources closes it either way. A missing file or a refused set only posts
		// EventException; the caller gets no result.
		try (InputStream input = new FileInputStream(Gdx.files.external(wallpaperData.getWallpaperPath()).file())) {
			WallpaperManager.getInstance(this).setStream(input);
		} catch (Exception e) {
			EventBus.getDefault().post(new EventException(e));
		}
	}

	@Override
	public void loadInterstitialWithAction(final InterstitialAdActionListener listener) {
		// AdsManager calls the runnable back, and it is reposted to the render thread so that
		// startAction may change screens.
		adsManager.showInterstitial(new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						listener.startAction();
					}
				});
			}
		});
	}

	@Override
	public boolean noAdsActive() {
		// Ads count as off if the no-ads flag is set or premium is active; onPurchase sets both.
		return Tools.isNoAdsActive(this) || isPremium();
	}

	@Override
	public void loadAdRewards(final AdRewardActionListener listener) {
		// Each AdsManager result maps one to one onto the game listener with no thread switch, so
		// the listener runs on whichever thread AdsManager calls back on.
		adsManager.showRewardedAd(new AdsManager.Listener() {
			@Override
			public void onSuccess() {
				listener.actionSuccess();
			}

			@Override
			public void onFailure() {
				listener.actionFailed();
			}
		});
	}

	@Override
	public void checkAdRewardAvailability(final AdRewardAvailabiltyListener listener) {
		adsManager.checkRewardedAd(new AdsManager.Listener() {
			@Override
			public void onSuccess() {
				listener.onLoaded();
			}

			@Override
			public void onFailure() {
				listener.onFailed();
			}
		});
	}

	@Override
	public void showBanner() {
		// For no-ads or premium users the banner stays hidden even when the game asks for it;
		// hideBanner has no such check.
		if (!noAdsActive()) {
			setVisible(adsManager.getBannerView(), true);
		}
	}

	@Override
	public void hideBanner() {
		setVisible(adsManager.getBannerView(), false);
	}

	@Override
	public boolean isBannerVisible() {
		return adsManager.isBannerVisible();
	}

	@Override
	public int getBannerHeight() {
		return adsManager.getBannerHeight();
	}

	@Override
	public boolean isNetAvailable() {
		return Tools.isInternetAvailable(this);
	}

	@Override
	public void rateWallpaper(String key) {
		// The Task returned by call is not observed, so the game never hears whether the rating
		// reached the server.
		FirebaseFunctions.getInstance().getHttpsCallable("rateWallpaper").call(Collections.singletonMap("key", key));
	}

	/**
	 * The textures are made here, so this runs on the render thread.
	 */
	@Override
	public List<LinkedAd> loadCrosspromo() {
		// The id passed to each LinkedAd is its position in this list (0, 1, 2 and so on). The
		// returned Textures are not disposed here, so whoever holds the list owns them.
		List<LinkedAd> linkedAds = new ArrayList<LinkedAd>();
		for (AdsManager.CrossPromoApp app : adsManager.getCrossPromoApps()) {
			Pixmap pixmap = new Pixmap(app.icon, 0, app.icon.length);
			linkedAds.add(new LinkedAd(linkedAds.size(), app.link, app.title, app.name, new Texture(pixmap)));
			// Disposed at once, because the Texture has already uploaded the pixels and the
			// Pixmap's native memory is no longer needed.
			pixmap.dispose();
		}
		return linkedAds;
	}

	@Override
	public String getDeviceLocale() {
		// A bare language code such as "de", with no region; WallpapersScreen picks the reward
		// dialog text by it.
		return Locale.getDefault().getLanguage();
	}

	@Override
	public void logAdrewardUnlockEvents(String parameter) {
		Analytics.logAdRewardUnlockEvent(this, parameter);
	}

	@Override
	public boolean canShowAppRater() {
		return AppRater.getInstance().isRateConditionMet(this);
	}

	@Override
	public boolean isPremium() {
		return Tools.isPremiumActive(this);
	}

	@Override
	public boolean isBillingManagerInitialized() {
		return adsManager.isBillingReady();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCheckPermissions(EventCheckPermissions event) {
		// If WRITE_EXTERNAL_STORAGE is already granted, the answer is posted at once. Otherwise
		// the location is stored and the answer arrives later through onRequestPermissionsResult.
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			EventBus.getDefault().post(new EventPermissionAccess(true, event.getScreenLocation()));
		} else {
			permissionLocation = event.getScreenLocation();
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_REQUEST) {
			// An empty result array, which Android returns when the request is interrupted, counts
			// as denied.
			boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			EventBus.getDefault().post(new EventPermissionAccess(granted, permissionLocation));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowHideBanner(EventShowHideBanner event) {
		if (event.isShow()) showBanner();
		else hideBanner();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShareApp(EventShareApp event) {
		// Plain-text share made of the app's share text followed by its own store link.
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, Analytics.ShareText + STORE_LINK + getPackageName());
		// createChooser shows the system chooser every time instead of a remembered default app.
		startActivity(Intent.createChooser(share, null));
		Analytics.logShareAppEvent(this, Analytics.AppShare);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShareImage(EventShareImage event) {
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Gdx.files.external(event.getPhotoPath()).file()));
		startActivity(Intent.createChooser(share, null));
		Analytics.logShareEvent(this, Analytics.WallpaperShare);
	}

	/**
	 * Only a paid answer sets premium and no-ads.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPurchase(final EventPurchase event) {
		// On success the premium and no-ads flags are saved and the banner is hidden. hideBanner
		// goes through setVisible, so the view change reaches the UI thread whichever thread the
		// callback comes from. A failure is only logged.
		adsManager.purchase(event.getSku_item(), new AdsManager.Listener() {
			@Override
			public void onSuccess() {
				Tools.setPremium(AndroidLauncher.this, true);
				Tools.setNoAds(AndroidLauncher.this, true);
				hideBanner();
				Analytics.logIABPurchase(AndroidLauncher.this, event.getSku_item());
			}

			@Override
			public void onFailure() {
				Log.d(Const.TAG, "purchase not completed: " + event.getSku_item());
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onClickCrossPromo(EventClickCrossPromo event) {
		// The index is looked up in the list that Assets holds; an index outside that list throws.
		openLink(Assets.getLinkedAds().get(event.getIndex()).getLink());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCMAdClicked(EventCMAdClicked event) {
		WallpaperData data = event.getWallpaperData();
		// adUrl wins when Tools.notEmpty accepts it; otherwise the link is the store page of
		// adPackage.
		openLink(Tools.notEmpty(data.getAdUrl()) ? data.getAdUrl() : STORE_LINK + data.getAdPackage());
		Analytics.logCMadClick(this, data.getKey());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAppRaterRate(AppRaterRate event) {
		openLink(STORE_LINK + getPackageName());
	}

	@Subscribe
	public void onAppRaterFeedback(AppRaterFeedback event) {
		// Stars and message are sent as two separate app events.
		EventGrabber.getInstance().sendAppEvent("rate_feedback_stars", event.getStars());
		EventGrabber.getInstance().sendAppEvent("rate_feedback_message", event.getMessage());
	}

	@Subscribe
	public void onRate(EventRate event) {
		Log.d(Const.TAG, "app rated");
	}

	@Subscribe
	public void onFabricEvent(FabricEvent event) {
		Log.d(Const.TAG, event.getCustomEvent() + ": " + event.getKey() + " = " + event.getValue());
	}

	@Subscribe
	public void onAppRaterShow(AppRaterShow event) {
		Log.d(Const.TAG, "rate dialog shown");
	}

	@Subscribe
	public void onLogLauncher(EventLogLauncher event) {
		Analytics.logLauncherClick(this, event.getLauncherButton());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogScreenName(EventLogScreenName event) {
		Analytics.logScreenName(this, event.getScreenName());
	}

	@Subscribe
	public void onAnalytics(EventAnalytics event) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, event.getValue());
		// The event's name becomes the Firebase event name, and its value is passed under the
		// CONTENT_TYPE parameter.
		FirebaseAnalytics.getInstance(this).logEvent(event.getEvent(), bundle);
	}

	@Subscribe
	public void onCrosspromoScreenVisible(EventCrosspromoScreenVisible event) {
		Log.d(Const.TAG, "cross-promo screen visible: " + event.isVisible());
	}

	@Subscribe
	public void onException(EventException event) {
		// Logs each EventException posted while this activity is registered, including the
		// download, save and wallpaper failures posted above.
		Log.e(Const.TAG, "exception", event.getException());
	}
}
