package com.camocode.android.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the maker's ads and billing library. The banner is a local view that shows
 * and hides; the interstitial shows nothing and lets the caller go on; the rewarded ad is
 * unavailable and a purchase answers unpaid, unless a test's own call sets them; the list of
 * cross-promoted apps is empty unless a test's own call adds entries. It unlocks nothing itself.
 */
public class AdsManager {

    /** Answer of a rewarded ad or a purchase. */
    public interface Listener {
        void onSuccess();

        void onFailure();
    }

    /** One cross-promoted app; icon is an encoded image. */
    public static class CrossPromoApp {
        public final String link, title, name;
        public final byte[] icon;

        public CrossPromoApp(String link, String title, String name, byte[] icon) {
            this.link = link;
            this.title = title;
            this.name = name;
            this.icon = icon;
        }
    }

    private static boolean rewardAvailable;
    private static boolean purchasePaid;
    private static final List<CrossPromoApp> crossPromoApps = new ArrayList<>();

    private static boolean premium;

    private final TextView bannerView;

    public AdsManager(Activity activity) {
        bannerView = new TextView(activity);
        bannerView.setText("AD");
        bannerView.setGravity(Gravity.CENTER);
        bannerView.setTextColor(Color.BLACK);
        bannerView.setBackgroundColor(Color.LTGRAY);
        bannerView.setHeight(100);
        bannerView.setVisibility(View.GONE);
    }

    /** For tests only: makes the rewarded ad available or not. */
    public static void setRewardAvailableForTest(boolean available) {
        rewardAvailable = available;
    }

    /** For tests only: makes the next purchases paid or unpaid; unpaid also forgets a purchase. */
    public static void setPurchasePaidForTest(boolean paid) {
        purchasePaid = paid;
        premium = premium && paid;
    }

    /** For tests only: adds a cross-promoted app; null clears the list. */
    public static void addCrossPromoAppForTest(CrossPromoApp app) {
        if (app == null) crossPromoApps.clear();
        else crossPromoApps.add(app);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isBillingReady() {
        return true;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void showBanner() {
        bannerView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        bannerView.setVisibility(View.GONE);
    }

    public boolean isBannerVisible() {
        return bannerView.getVisibility() == View.VISIBLE;
    }

    public int getBannerHeight() {
        return bannerView.getHeight() > 0 ? bannerView.getHeight() : 100;
    }

    public void showInterstitial(Runnable afterAd) {
        afterAd.run();
    }

    public void checkRewardedAd(Listener listener) {
        if (rewardAvailable) listener.onSuccess();
        else listener.onFailure();
    }

    public void showRewardedAd(Listener listener) {
        checkRewardedAd(listener);
    }

    public void purchase(String sku, Listener listener) {
        premium = premium || purchasePaid;
        if (purchasePaid) listener.onSuccess();
        else listener.onFailure();
    }

    public List<CrossPromoApp> getCrossPromoApps() {
        return new ArrayList<>(crossPromoApps);
    }
}
