package com.jalbeza.lw.neons.wallpaper.listeners;

import com.jalbeza.lw.neons.wallpaper.WallpaperData;
import com.jalbeza.lw.neons.wallpaper.data.LinkedAd;

import java.util.List;

/**
 * Bridge from the rendering side to platform services: storage, downloads, ads, billing, rating
 * and locale.
 */
public interface AndroidEventListener {

    /**
     * Free storage in megabytes, as a float so fractional amounts are kept.
     */
    float megabytesAvailable();

    /*
     * show reset button
     */
    void showResetButton();

    /*
     * hide reset button
     */
    void hideResetButton();

    /*
     * show GDPR icon
     */
    void showGdprIcon();

    /*
     * hide GDPR icon
     */
    void hideGdprIcon();

    /*
     * Download file.
     */
    void downloadWallpaper(final String originalUrl, final String wallpaperFilename,
                           DownloadListener listener);

    /*
     * Save downloaded byte array
     */
    void saveDownloadedFile(byte[] buff, String filePath, DownloadListener listener);

    /*
     * launch set wallpaper
     */
    void setWallpaper(WallpaperData wallpaperData);

    /*
     * Interstitial ad
     */
    void loadInterstitialWithAction(InterstitialAdActionListener listener);

    /*
     * true if no ads are available
     */
    boolean noAdsActive();

    /*
     * load AdRewards
     */
    void loadAdRewards(AdRewardActionListener listener);

    /**
     * The outcome arrives through the listener, not a return value.
     */
    void checkAdRewardAvailability(final AdRewardAvailabiltyListener listener);

    /*
     * show banner ads
     */
    void showBanner();

    /*
     * hide banner ads
     */
    void hideBanner();

    boolean isBannerVisible();

    /*
     * get banner ads height
     */
    int getBannerHeight();

    boolean isNetAvailable();

    void rateWallpaper(String key);

    /**
     * Cross-promotion entries as LinkedAd items.
     */
    List<LinkedAd> loadCrosspromo();

    String getDeviceLocale();

    void logAdrewardUnlockEvents(String parameter);

    boolean canShowAppRater();

    boolean isPremium();

    boolean isBillingManagerInitialized();
}
