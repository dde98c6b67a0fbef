/*
 * Robolectric tests that start the app through Host and drive the menu screen by clicking actors
 * found by texture path. Each test then checks the screen shown, the Android intents started and
 * the launcher's state. Together they cover the menu buttons and banner, restarting to the splash,
 * sharing, the no-ads purchase states, a denied storage permission, back to exit, and the
 * cross-promotion screen with its visibility events.
 */
package com.jalbeza.lw.neons.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.camocode.android.ads.AdsManager;
import com.jalbeza.lw.neons.wallpaper.events.EventCrosspromoScreenVisible;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.helpers.Tools;
import com.jalbeza.lw.neons.wallpaper.screens.CrossPromoScreen;
import com.jalbeza.lw.neons.wallpaper.screens.MenuScreen;
import com.jalbeza.lw.neons.wallpaper.ui.crosspromo.CrossPromoRow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void appStartsFromTheLauncherIntentToTheMenu() throws Exception {
        AndroidLauncher launcher = Host.start();
        assertTrue(Host.screen() instanceof MenuScreen);
        // Each path is also the assertion message, so a failure names the missing button.
        for (String button : new String[]{Paths.START_BUTTON, Paths.HOTORNOT_BUTTON, Paths.SHARE_BUTTON,
                Paths.NOADS_BUTTON, Paths.RECOMMENDED}) {
            assertNotNull(button, Host.find(button));
        }
        assertTrue(launcher.isBannerVisible());

        assertEquals(View.VISIBLE, launcher.buttonSaveRestart.getVisibility());
        // Save-restart has to start SplashActivity and also finish the launcher.
        launcher.buttonSaveRestart.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void shareAppOffersAChooserWithTheStoreLink() throws Exception {
        AndroidLauncher launcher = Host.start();
        Host.click(Paths.SHARE_BUTTON);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, and its text must end
        // with the store details query for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + launcher.getPackageName()));
    }

    @Test
    public void noAdsAnswersUnpaidUnlessPaidAndPremiumUsersAreToldTheyHaveIt() throws Exception {
        AndroidLauncher launcher = Host.start();
        // Without a paid purchase, the click leaves the app unpaid and keeps the banner on screen.
        Host.click(Paths.NOADS_BUTTON);
        assertFalse(launcher.isPremium());
        assertFalse(launcher.noAdsActive());
        assertTrue(launcher.isBannerVisible());

        // This marks the purchase as paid, so the next click turns premium on and hides the
        // banner. A third click then only reports that premium is already owned.
        AdsManager.setPurchasePaidForTest(true);
        Host.click(Paths.NOADS_BUTTON);
        assertTrue(Tools.isPremiumActive(launcher));
        assertTrue(launcher.noAdsActive());
        assertFalse(launcher.isBannerVisible());

        Host.click(Paths.NOADS_BUTTON);
        assertTrue(Host.showsText("You already have it"));
    }

    @Test
    public void startWithThePermissionDeniedStaysOnTheMenu() throws Exception {
        AndroidLauncher launcher = Host.start();
        Host.click(Paths.START_BUTTON);
        // The start button asks for write access to external storage. The result below answers
        // with -1, PackageManager.PERMISSION_DENIED, and after 500 frames the menu is still
        // showing.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        launcher.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        Host.frames(500);
        assertTrue(Host.screen() instanceof MenuScreen);
    }

    @Test
    public void backOnTheMenuExitsTheApp() throws Exception {
        AndroidLauncher launcher = Host.start();
        // Back on the menu finishes the activity within 100 frames.
        Host.back();
        Host.frames(100);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void recommendedAppsOpensCrossPromoWhoseRowOpensItsLinkAndBackReturns() throws Exception {
        byte[] icon = Files.readAllBytes(new File("stubs/host/contentserver/images/thumb_5.png").toPath());
        // The promoted app is registered before start, so the menu builds exactly one
        // CrossPromoRow from it.
        AdsManager.addCrossPromoAppForTest(new AdsManager.CrossPromoApp("https://example.com/app", "Other app", "other", icon));
        AndroidLauncher launcher = Host.start();
        AdsManager.addCrossPromoAppForTest(null);
        assertEquals(1, Host.actors(CrossPromoRow.class).size());

        Host.click(Paths.RECOMMENDED);
        assertTrue(Host.screen() instanceof CrossPromoScreen);
        // Clicking the row opens the app's link through ACTION_VIEW.
        Host.click(Host.actors(CrossPromoRow.class).get(0));
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());

        Host.back();
        assertTrue(Host.screen() instanceof MenuScreen);

        // The subscriber is registered only now, so it records just the second open and its close,
        // in order: [true, false].
        Visibility visibility = new Visibility();
        EventBus.getDefault().register(visibility);
        Host.click(Paths.RECOMMENDED);
        // The close button returns to the menu just as back does.
        Host.click("ui/menu/button_close.png");
        assertTrue(Host.screen() instanceof MenuScreen);
        assertEquals(List.of(true, false), visibility.seen);
    }

    /**
     * EventBus subscriber that stores each EventCrosspromoScreenVisible flag in the order it is
     * delivered.
     */
    public static class Visibility {
        final List<Boolean> seen = new ArrayList<>();

        @Subscribe
        public void on(EventCrosspromoScreenVisible event) {
            seen.add(event.isVisible());
        }
    }
}
