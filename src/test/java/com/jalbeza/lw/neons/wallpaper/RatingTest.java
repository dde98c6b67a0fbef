/*
 * Tests the hot-or-not rating screen against the stub content server. Liking or disliking marks a
 * thumbnail as rated in Const.prefs, but only a like raises the server-side rank. When no
 * downloaded wallpaper is left, the next unrated one is fetched, or an all-rated message ends the
 * view. The helpers read ranks from the server's content file and copy stub images into the
 * download folder.
 */
package com.jalbeza.lw.neons.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.google.gson.JsonParser;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.screens.MenuScreen;
import com.jalbeza.lw.neons.wallpaper.screens.RatingScreen;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenEnum;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * Reads the rank field of that key's entry in the JSON content file at Host.contentFile.
     */
    private static int serverRank(String key) throws Exception {
        return JsonParser.parseString(Files.readString(Host.contentFile.toPath())).getAsJsonObject()
                .getAsJsonObject(key).get("rank").getAsInt();
    }

    /**
     * Copies each stub image to the external download path, so the rating screen finds it already
     * downloaded.
     */
    private static void downloaded(String... names) throws Exception {
        for (String name : names) {
            Gdx.files.external(Paths.DownloadedWallpaperPath + name)
                    .writeBytes(Files.readAllBytes(new File("stubs/host/contentserver/images/" + name).toPath()), false);
        }
    }

    private static void openHotOrNot() throws Exception {
        // Storage access is granted before the button click, then up to 3000 is allowed for
        // RatingScreen to appear, followed by 200 frames.
        Host.grantStorage();
        Host.click(Paths.HOTORNOT_BUTTON);
        assertTrue(Host.runUntil(() -> Host.screen() instanceof RatingScreen, 3000));
        Host.frames(200);
    }

    @Test
    public void likeReportsAndMarksRatedDislikeOnlyMarksAndBackReturnsToTheMenu() throws Exception {
        Host.start();
        downloaded("wallpaper_1.png", "wallpaper_2.png");
        int rank1 = serverRank("wallpaper_1");
        int rank2 = serverRank("wallpaper_2");
        openHotOrNot();

        Host.click(Paths.LikeIcon);
        // A like marks thumb_1.png_rate and later raises wallpaper_1's server rank by exactly one.
        // The dislike marks thumb_2.png_rate, while wallpaper_2's rank stays as it was read
        // before.
        assertTrue(Host.runUntil(() -> Const.prefs.getBoolean("thumb_1.png_rate", false), 1000));
        Host.frames(600);
        Host.click(Paths.DislikeIcon);
        assertTrue(Const.prefs.getBoolean("thumb_2.png_rate", false));
        // The rank is polled until it changes, and a failed read of the file counts as not yet.
        assertTrue(Host.runUntil(() -> {
            try {
                return serverRank("wallpaper_1") == rank1 + 1;
            } catch (Exception e) {
                return false;
            }
        }, 3000));
        Host.frames(300);
        assertTrue(serverRank("wallpaper_2") == rank2);

        Host.back();
        assertTrue(Host.runUntil(() -> Host.screen() instanceof MenuScreen, 2000));
    }

    @Test
    public void withNoneLeftTheNextUnratedIsDownloadedAndWithNoneRemainingAllRatedShows() throws Exception {
        Host.start();
        // Marking thumbs 6, 1 and 2 as rated, with nothing downloaded, makes the screen download
        // wallpaper_4 as the next unrated one. Rating it leaves none, so the all-rated message
        // appears.
        for (String thumb : new String[]{"thumb_6.png", "thumb_1.png", "thumb_2.png"}) {
            Const.prefs.putBoolean(thumb + "_rate", true);
        }
        Const.prefs.flush();
        openHotOrNot();

        assertTrue(Host.runUntil(() -> Host.find(Paths.LikeIcon) != null, 3000));
        assertTrue(Gdx.files.external(Paths.DownloadedWallpaperPath + "wallpaper_4.png").exists());
        assertFalse(Host.showsText("You rated all wallpapers!"));
        Host.frames(600);
        Host.click(Paths.LikeIcon);
        assertTrue(Host.runUntil(() -> Host.showsText("You rated all wallpapers!"), 2000));
    }

    @Test
    public void aFailedFollowUpDownloadEndsTheViewInsteadOfFreezingIt() throws Exception {
        Host.start();
        for (String thumb : new String[]{"thumb_6.png", "thumb_1.png"}) {
            Const.prefs.putBoolean(thumb + "_rate", true);
        }
        Const.prefs.flush();
        openHotOrNot();
        assertTrue(Host.runUntil(() -> Host.find(Paths.DislikeIcon) != null, 3000));
        Host.frames(600);
        // The server is stopped before the dislike so the follow-up download fails, and finally
        // restarts it so later tests have a running server.
        Host.stopServer();
        try {
            Host.click(Paths.DislikeIcon);
            assertTrue(Host.runUntil(() -> Host.showsText("You rated all wallpapers!"), 3000));
        } finally {
            Host.startServer();
        }
        // The dislike icon is gone, so the view ended rather than waiting on the failed download.
        assertNull(Host.find(Paths.DislikeIcon));
    }

    @Test
    public void withoutAnEventListenerTheRatingScreenStillShowsAndRates() throws Exception {
        Host.start();
        downloaded("wallpaper_1.png");
        openHotOrNot();
        // Clears ScreenManager's private androidEventListener by reflection and re-shows the
        // rating screen, which must still accept a like.
        Field listener = ScreenManager.class.getDeclaredField("androidEventListener");
        listener.setAccessible(true);
        listener.set(ScreenManager.getInstance(), null);
        ScreenManager.getInstance().showScreen(ScreenEnum.SCREEN_RATING);
        Host.frames(600);
        Host.click(Paths.LikeIcon);
        assertTrue(Const.prefs.getBoolean("thumb_1.png_rate", false));
    }
}
