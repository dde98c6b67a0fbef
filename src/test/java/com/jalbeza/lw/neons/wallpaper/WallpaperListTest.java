/*
 * Drives the wallpaper list end to end in Robolectric through Host, which starts the app from its
 * launcher intent, taps actors at their stage centre and runs frames on the test thread. Each test
 * begins with Host.start, which resets the game singletons and ad flags, so tests share little
 * beyond the content server Host keeps running. Cells are found by wallpaper key among the visible
 * ListItems on the current screen's stage.
 */
package com.jalbeza.lw.neons.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.camocode.android.ads.AdsManager;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.listeners.DownloadIconListener;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenWallpaperPreview;
import com.jalbeza.lw.neons.wallpaper.screens.WallpapersScreen;
import com.jalbeza.lw.neons.wallpaper.ui.ListItem;
import com.jalbeza.lw.neons.wallpaper.ui.TabActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {

    /**
     * Searches the current screen's visible ListItems through Host.actors; a key with no visible
     * cell fails the test with an AssertionError rather than returning null.
     */
    private static ListItem cell(String key) {
        for (ListItem item : Host.actors(ListItem.class)) {
            if (item.getWallpaperData().getKey().equals(key)) {
                return item;
            }
        }
        throw new AssertionError("no cell " + key);
    }

    /**
     * Keys in stage drawing order, which the ordering test reads as the list's display order.
     */
    private static List<String> cellKeys() {
        List<String> keys = new ArrayList<>();
        for (ListItem item : Host.actors(ListItem.class)) {
            keys.add(item.getWallpaperData().getKey());
        }
        return keys;
    }

    @Test
    public void startWithThePermissionGrantedShowsACellPerWallpaper() throws Exception {
        AndroidLauncher launcher = Host.start();
        Host.click(Paths.START_BUTTON);
        Host.grantStorage();
        // Delivers the grant by hand with the request code of the permission the Start tap asked
        // for; 0 is PackageManager.PERMISSION_GRANTED. If Start requested nothing,
        // getLastRequestedPermission is null and this line throws.
        launcher.onRequestPermissionsResult(shadowOf(launcher).getLastRequestedPermission().requestCode,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        assertTrue(Host.runUntil(() -> Host.screen() instanceof WallpapersScreen, 3000));
        // Each loaded wallpaper entry gets one visible cell; the ordering test shows promo_app
        // among the cells, so it is counted here too.
        assertEquals(ScreenManager.getInstance().getAssets().wallpapers.size(), cellKeys().size());

        Host.click(cell("promo_app"));
        // The promo cell leaves the game through an ACTION_VIEW intent on a store details page
        // instead of opening a preview.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.example.promoted.app"));
    }

    @Test
    public void tappingAWallpaperDownloadsItAndOpensItsPreviewAndAFailedDownloadSaysSo() throws Exception {
        Host.start();
        Host.openList();
        Host.click(cell("wallpaper_2"));
        assertTrue(Host.runUntil(() -> Host.screen() instanceof ScreenWallpaperPreview, 3000));
        // The image is saved under the external download path by the time the preview shows.
        assertTrue(Gdx.files.external(Paths.DownloadedWallpaperPath + "wallpaper_2.png").exists());

        Host.back();
        assertTrue(Host.runUntil(() -> Host.screen() instanceof WallpapersScreen, 3000));
        // With the server stopped the download cannot connect; the finally block restarts it, and
        // because stopServer cleared the field, startServer copies the content file afresh, so
        // later tests still have a backend.
        Host.stopServer();
        try {
            Host.click(cell("wallpaper_4"));
            assertTrue(Host.runUntil(() -> Host.showsText("Download failed. Check your connection."), 3000));
            // A failed download leaves the user on the list.
            assertTrue(Host.screen() instanceof WallpapersScreen);
        } finally {
            Host.startServer();
        }
        // The list still opens previews after a failed download.
        Host.click(cell("wallpaper_2"));
        assertTrue(Host.runUntil(() -> Host.screen() instanceof ScreenWallpaperPreview, 3000));
    }

    @Test
    public void aThumbnailDownloadReportsItsOutcomeOnce() throws Exception {
        Host.start();
        // AtomicIntegers give the anonymous listener mutable counters, since it can capture only
        // effectively final locals.
        AtomicInteger successes = new AtomicInteger();
        AtomicInteger failures = new AtomicInteger();
        DownloadIconListener count = new DownloadIconListener() {
            public void downloadEndedSuccess(TextureRegion textureRegion) {
                successes.incrementAndGet();
            }

            public void downloadEndedFalse() {
                failures.incrementAndGet();
            }
        };
        // The first URL is expected to load; the second gets ContentServer's 404 for a file
        // missing from its images folder.
        ScreenManager.getInstance().getAssets().createTexture("http://localhost:8765/images/thumb_2.png", false, count);
        ScreenManager.getInstance().getAssets().createTexture("http://localhost:8765/images/none.png", false, count);
        assertTrue(Host.runUntil(() -> successes.get() == 1 && failures.get() > 0, 3000));
        // 300 ms more of frames give a late or repeated callback time to arrive; the wait above
        // ends on any failure count, so a doubled failure is caught here.
        Host.frames(300);
        assertEquals(1, successes.get());
        assertEquals(1, failures.get());
    }

    @Test
    public void aRewardLockedWallpaperOpensOnlyOnceTheRewardIsAvailable() throws Exception {
        Host.start();
        Host.openList();
        Host.click(cell("wallpaper_3"));
        // wallpaper_3 is reward-locked: the tap opens the reward dialog, not a preview.
        assertTrue(Host.showsText(Const.AdRewardDialogEnglish));
        Host.click(Paths.DialogButtonYes);
        // Host.startSplash sets the reward flag false on every start, so no video is offered and
        // the wallpaper stays locked and unrecorded in prefs.
        assertTrue(Host.runUntil(() -> Host.showsText("No video is available now. Try again later."), 2000));
        assertFalse(Const.prefs.getBoolean("wallpaper_3", false));
        assertTrue(cell("wallpaper_3").getImageButton().isLocked());

        // With a reward available the same tap and Yes unlock it: the preview opens and the key is
        // stored as true.
        AdsManager.setRewardAvailableForTest(true);
        Host.click(cell("wallpaper_3"));
        Host.click(Paths.DialogButtonYes);
        assertTrue(Host.runUntil(() -> Host.screen() instanceof ScreenWallpaperPreview, 3000));
        assertTrue(Const.prefs.getBoolean("wallpaper_3", false));
    }

    @Test
    public void bestOrdersByRankAndTheTabIsKept() throws Exception {
        Host.start();
        Host.openList();
        // The second tab in drawing order is taken as the ranked tab.
        Host.click(Host.actors(TabActor.class).get(1));
        assertEquals(List.of("wallpaper_2", "wallpaper_4", "wallpaper_1", "wallpaper_3", "wallpaper_6", "promo_app"), cellKeys());

        // Leaving the list and opening it again keeps that tab active and its order.
        Host.back();
        Host.openList();
        assertTrue(Host.actors(TabActor.class).get(1).isActive());
        assertEquals("wallpaper_2", cellKeys().get(0));
    }
}
