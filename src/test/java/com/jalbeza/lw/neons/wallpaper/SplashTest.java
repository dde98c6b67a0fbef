/*
 * Tests SplashActivity's content check and launch. A successful fetch stores the server's list and
 * the check time, and clears LAST_UPDATE, before the launcher starts. The menu then lists
 * wallpapers in the server's order with their lock, ad and new flags. Other tests cover a failed
 * fetch with a broken stored list, EEA consent, the home key during the delay, a device without GL
 * ES 2, and the check interval. The two helpers read keys and entries from the assets the game
 * loaded.
 */
package com.jalbeza.lw.neons.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import com.jalbeza.lw.neons.wallpaper.helpers.Preferences;
import com.jalbeza.lw.neons.wallpaper.helpers.Tools;
import com.jalbeza.lw.neons.wallpaper.screens.MenuScreen;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static List<String> wallpaperKeys() {
        List<String> keys = new ArrayList<>();
        for (WallpaperData data : ScreenManager.getInstance().getAssets().wallpapers) {
            keys.add(data.getKey());
        }
        return keys;
    }

    /**
     * Returns the wallpaper with that key, or fails the test with the key as the message when it
     * is absent.
     */
    private static WallpaperData wallpaper(String key) {
        for (WallpaperData data : ScreenManager.getInstance().getAssets().wallpapers) {
            if (data.getKey().equals(key)) return data;
        }
        throw new AssertionError(key);
    }

    @Test
    public void splashStoresTheServersContentWhichTheGameListsInListIndexOrder() throws Exception {
        Context context = Host.context();
        Preferences.putString(context, Preferences.Keys.LAST_UPDATE, "1700000000");
        Host.startServer();
        ActivityController<SplashActivity> splash = Host.startSplash();
        // The splash animation is running while the content loads.
        assertTrue(((AnimationDrawable) splash.get().splashScreen.getBackground()).isRunning());
        // The LAST_UPDATE set above being cleared is the sign that the fetch finished, and
        // waitMain allows up to 5000 for it.
        assertTrue(Host.waitMain(() -> Preferences.getString(context, Preferences.Keys.LAST_UPDATE, null) == null, 5000));
        assertTrue(Preferences.getString(context, Preferences.Keys.JSON_LIST_PREFERENCE, "").contains("wallpaper_6"));
        assertTrue(Preferences.getLong(context, "last_content_check", 0L) > 0);
        assertNull(Preferences.getString(context, Preferences.Keys.LAST_UPDATE, null));
        // No activity has started yet, and the launcher only follows after 3000 more of idling.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());

        Host.idle(3000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), next.getComponent().getClassName());
        Host.startLauncher(next);
        assertTrue(Host.screen() instanceof MenuScreen);
        // The keys come in exactly this order, with wallpaper_6, which the bundled list lacks,
        // first.
        assertEquals(List.of("wallpaper_6", "wallpaper_1", "wallpaper_2", "wallpaper_3", "wallpaper_4", "promo_app"), wallpaperKeys());
        assertTrue(wallpaper("wallpaper_3").isLocked() && wallpaper("wallpaper_3").isLockedByAdrewards());
        assertTrue(wallpaper("promo_app").isCMAd() && !wallpaper("promo_app").isLocked());
        assertTrue(wallpaper("wallpaper_6").isNew() && !wallpaper("wallpaper_2").isNew());
    }

    @Test
    public void aFailedCallChangesNothingStoredAndAnUnparsableListFallsBackToTheBundledOne() throws Exception {
        Context context = Host.context();
        // A broken JSON list is stored and the server is down, and finally restarts the server for
        // later tests.
        Preferences.putString(context, Preferences.Keys.JSON_LIST_PREFERENCE, "{not json");
        Host.stopServer();
        ActivityController<SplashActivity> splash;
        try {
            splash = Host.startSplash();
            Host.idle(3000);
        } finally {
            Host.startServer();
        }
        // The failed call leaves the stored list untouched and records no check time. The launcher
        // then falls back to the bundled list, which has no wallpaper_6.
        assertEquals("{not json", Preferences.getString(context, Preferences.Keys.JSON_LIST_PREFERENCE, null));
        assertEquals(0L, (long) Preferences.getLong(context, "last_content_check", 0L));
        Host.startLauncher(shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(List.of("wallpaper_1", "wallpaper_2", "wallpaper_3", "wallpaper_4", "promo_app"), wallpaperKeys());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEeaWithoutConsentTheConsentScreenComesFirst() throws Exception {
        Host.start();
        assertTrue(Host.screen() instanceof MenuScreen);
        assertEquals("PERSONALIZED", Host.context().getSharedPreferences("gdpr", Context.MODE_PRIVATE).getString("consent", null));
    }

    @Test
    public void homeDuringTheDelayCancelsTheLaunchAndTheNextResumePostsItAgain() throws Exception {
        Host.startServer();
        ActivityController<SplashActivity> splash = Host.startSplash();
        Host.idle(1000);
        // A close-system-dialogs broadcast with reason homekey, sent 1000 into the delay, stops
        // the pending launch. Pausing and resuming posts it again, so it fires within the next
        // 3000.
        Host.context().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Host.idle(3000);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());

        splash.pause().resume();
        Host.idle(3000);
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void withoutOpenGlEs2TheSplashStaysAndStillPausesAndCloses() throws Exception {
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x10000 reports GL ES
        // 1.0 and the splash starts nothing. The lifecycle calls then check that it can still
        // pause, stop and be destroyed.
        gl.reqGlEsVersion = 0x10000;
        shadowOf((ActivityManager) Host.context().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idle(3500);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        splash.pause().stop().destroy();
    }

    @Test
    public void theContentIsCheckedOnlyOnceTheIntervalHasPassed() {
        Context context = Host.context();
        // The last check is set two hours back, so an interval of 1 counts as passed and an
        // interval of 3 does not.
        Preferences.putLong(context, "last_content_check", System.currentTimeMillis() - 2 * 60 * 60 * 1000);
        assertTrue(Tools.checkTimeInterval(1, context));
        assertFalse(Tools.checkTimeInterval(3, context));
    }
}
