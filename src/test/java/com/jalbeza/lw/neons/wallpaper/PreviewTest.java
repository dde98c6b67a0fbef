/*
 * Tests the wallpaper preview reached from the list: setting a wallpaper, sharing its file and
 * closing it, plus the banner strip for free and premium users. openPreview and tap are
 * package-level helpers, and RateDialogTest also uses openPreview to reach the preview.
 */
package com.jalbeza.lw.neons.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.helpers.Tools;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenWallpaperPreview;
import com.jalbeza.lw.neons.wallpaper.screens.WallpapersScreen;
import com.jalbeza.lw.neons.wallpaper.ui.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    static void openPreview(String key) throws Exception {
        Host.openList();
        tap(key);
    }

    /**
     * Clicks every ListItem whose wallpaper key equals key. If none matches, nothing is clicked
     * and the wait for ScreenWallpaperPreview fails after 3000. Otherwise 100 more frames run
     * before returning.
     */
    static void tap(String key) throws Exception {
        for (ListItem item : Host.actors(ListItem.class)) {
            if (item.getWallpaperData().getKey().equals(key)) {
                Host.click(item);
            }
        }
        assertTrue(Host.runUntil(() -> Host.screen() instanceof ScreenWallpaperPreview, 3000));
        Host.frames(100);
    }

    @Test
    public void setWallpaperStoresItSetsTheSystemWallpaperAndOffersTheRateDialog() throws Exception {
        AndroidLauncher launcher = Host.start();
        openPreview("wallpaper_1");
        Host.click(Paths.SetWallpaperButton);

        // Setting the wallpaper records the downloaded file's path, gives the system wallpaper a
        // bitmap, opens the rate dialog (its star texture) and shows a confirmation text.
        assertTrue(Const.prefs.getString("current-wallpaper-prefs").endsWith(".downloaded/wallpaper_1.png"));
        assertNotNull(shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(Host.find("rate_dialog/star_unchecked.png"));
        assertTrue(Host.showsText("Wallpaper changed!"));
    }

    @Test
    public void shareSendsTheImageFile() throws Exception {
        AndroidLauncher launcher = Host.start();
        openPreview("wallpaper_1");
        Host.click(Paths.ShareWallpaperButton);

        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is sent as a file URI in EXTRA_STREAM.
        assertEquals("file", image.getScheme());
        assertTrue(image.getPath().endsWith(".downloaded/wallpaper_1.png"));
    }

    @Test
    public void closeAndBackReturnToTheListAndTheBannerStripHidesForPremium() throws Exception {
        AndroidLauncher launcher = Host.start();
        openPreview("wallpaper_2");
        // bannerView is read by reflection from the current preview screen.
        Table banner = (Table) Host.getField(ScreenWallpaperPreview.class, Host.screen(), "bannerView");
        assertTrue(banner.isVisible());
        Texture strip = ((TextureRegionDrawable) banner.getBackground()).getRegion().getTexture();
        // A nonzero handle shows the strip's texture is live. After closing, the handle reads 0,
        // which libGDX sets when a texture is disposed.
        assertNotEquals(0, strip.getTextureObjectHandle());
        Host.click(Paths.ClosePreviewButton);
        assertTrue(Host.runUntil(() -> Host.screen() instanceof WallpapersScreen, 2000));
        assertEquals(0, strip.getTextureObjectHandle());

        // With premium set, reopening the same wallpaper from the list hides the banner table, and
        // back then leaves the preview as the close button does.
        Tools.setPremium(launcher, true);
        tap("wallpaper_2");
        assertFalse(((Table) Host.getField(ScreenWallpaperPreview.class, Host.screen(), "bannerView")).isVisible());
        Host.back();
        assertTrue(Host.runUntil(() -> Host.screen() instanceof WallpapersScreen, 2000));
    }
}
