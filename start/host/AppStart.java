/*
 * Runs the app once up to the menu and prints what it shows rather than asserting it: where each
 * menu button sits, how many cross-promo rows and which wallpaper keys were loaded, and whether
 * the banner is visible.
 */
package host;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.lw.neons.wallpaper.AndroidLauncher;
import com.jalbeza.lw.neons.wallpaper.WallpaperData;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.screens.MenuScreen;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: mvn test -Dtest=AppStart. Runs the app from its launcher intent to the menu and
 * prints what the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AndroidLauncher launcher = Host.start();
        assertTrue(Host.screen() instanceof MenuScreen);
        // 500 ms of wall-clock frames let the menu settle before its actors are read.
        Host.frames(500);
        System.out.println("Menu shows:");
        String[] buttons = {Paths.START_BUTTON, Paths.HOTORNOT_BUTTON, Paths.SHARE_BUTTON, Paths.NOADS_BUTTON, Paths.RECOMMENDED};
        for (String button : buttons) {
            // find gives the first visible actor drawing that texture, or null, which is printed
            // as missing instead of failing.
            Actor actor = Host.find(button);
            System.out.println("  button " + button + (actor == null ? " (missing)" : " at " + actor.getX() + "," + actor.getY()));
        }
        System.out.println("  cross-promo rows: " + Assets.getLinkedAds().size());
        StringBuilder keys = new StringBuilder();
        for (WallpaperData data : ScreenManager.getInstance().getAssets().wallpapers) {
            keys.append(' ').append(data.getKey());
        }
        System.out.println("  wallpapers in the list:" + keys);
        System.out.println("Banner visible: " + launcher.isBannerVisible());
        // Host keeps the server in a static, so it is stopped here to free the port for the rest
        // of the JVM.
        Host.stopServer();
    }
}
