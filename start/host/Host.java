package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.camocode.android.ads.AdsManager;
import com.camocode.android.ads.gdpr.GdprActivity;
import com.jalbeza.lw.neons.wallpaper.AndroidLauncher;
import com.jalbeza.lw.neons.wallpaper.Const;
import com.jalbeza.lw.neons.wallpaper.SplashActivity;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.rate.RateDialog;
import com.jalbeza.lw.neons.wallpaper.screens.AbstractScreen;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;
import com.jalbeza.lw.neons.wallpaper.screens.WallpapersScreen;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import device.GlStandIn;

/**
 * Runs the app in Robolectric as a user does, playing only what the host lacks: the device's GL
 * ES version and the GL render thread (on the calling thread, with the GL stand-in). It also runs
 * the content server replacement.
 */
public final class Host {

    public static File contentFile;
    private static ContentServer server;

    private Host() {
    }

    /** Starts the content server replacement on a fresh copy of its content. */
    public static void startServer() throws Exception {
        if (server == null) {
            contentFile = File.createTempFile("content", ".json");
            Files.copy(new File("stubs/host/contentserver/content.json").toPath(), contentFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            server = new ContentServer(ContentServer.DEFAULT_PORT, contentFile, new File("stubs/host/contentserver/images"));
            server.start();
        }
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app's own start: the launcher intent opens SplashActivity; after its 3 s delay (and the
     * consent screen, answered with its first button, where it comes) AndroidLauncher starts and
     * its frames run until the menu shows.
     */
    public static AndroidLauncher start() throws Exception {
        startServer();
        Activity splash = startSplash().get();
        waitMain(() -> context().getSharedPreferences("neons-wallpaper-prefs", Context.MODE_MULTI_PROCESS)
                .getLong("last_content_check", 0) > 0, 5000);
        idle(3000);
        ShadowActivity.IntentForResult consent = shadowOf(splash).peekNextStartedActivityForResult();
        return startLauncher(consent != null && consent.requestCode == 1
                ? answerConsent(splash, consent.intent) : shadowOf(splash).getNextStartedActivity());
    }

    public static ActivityController<SplashActivity> startSplash() throws Exception {
        resetStatic(EventBus.class, "defaultInstance", null);
        resetStatic(ScreenManager.class, "instance", null);
        resetStatic(ScreenManager.class, "launcher", null);
        AdsManager.setRewardAvailableForTest(false);
        AdsManager.setPurchasePaidForTest(false);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static Intent answerConsent(Activity splash, Intent consentIntent) {
        shadowOf(splash).getNextStartedActivity();
        Activity consent = Robolectric.buildActivity(GdprActivity.class).setup().get();
        ViewGroup answers = (ViewGroup) ((ViewGroup) consent.findViewById(android.R.id.content)).getChildAt(0);
        answers.getChildAt(1).performClick();
        shadowOf(splash).receiveResult(consentIntent, shadowOf(consent).getResultCode(), null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Creates the game's activity from the given intent and runs its frames until the menu shows. */
    public static AndroidLauncher startLauncher(Intent intent) throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class, intent).setup().get();
        rebindPreferences(Const.prefs, "neons-wallpaper-prefs");
        resetStatic(RateDialog.class, "isActive", false);
        rebindPreferences((AndroidPreferences) getStatic(RateDialog.class, "prefs"), "Rate");
        AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(GlStandIn.GL);
        graphics.onSurfaceCreated(GlStandIn.GL10, null);
        graphics.onSurfaceChanged(GlStandIn.GL10, 720, 1280);
        runUntil(() -> ScreenManager.getLauncher() != null && ScreenManager.getLauncher().getScreen() != null, 5000);
        frames(200);
        return launcher;
    }

    /** Advances the main looper's clock by millis, letting other threads' posts arrive meanwhile. */
    public static void idle(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs what other threads post to the main looper, without advancing its clock, until the condition holds. */
    public static boolean waitMain(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** One frame of the render thread, after the main looper has run what is due. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AndroidGraphics) Gdx.graphics).onDrawFrame(GlStandIn.GL10);
    }

    /** Runs frames until the condition holds; false if it did not within timeoutMillis. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            frame();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(15);
        }
        return false;
    }

    public static void frames(long millis) throws InterruptedException {
        runUntil(() -> false, millis);
    }

    public static Screen screen() {
        return ScreenManager.getLauncher().getScreen();
    }

    public static Stage stage() {
        return (Stage) getField(AbstractScreen.class, screen(), "stage");
    }

    /** The visible actor on the stage that shows the texture at this asset path, or null. */
    public static Actor find(String texturePath) {
        List<Actor> found = findAll(texturePath);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The visible actors showing the texture at this asset path, in drawing order. */
    public static List<Actor> findAll(String texturePath) {
        Texture texture = ScreenManager.getInstance().getAssets().getTexture(texturePath);
        List<Actor> found = new ArrayList<>();
        for (Actor actor : actors(Actor.class)) {
            if (texturePath.equals(texturePathOf(actor))
                    || actor instanceof ImageButton && shows(((ImageButton) actor).getStyle().imageUp, texture)
                    || actor instanceof Image && shows(((Image) actor).getDrawable(), texture)) {
                found.add(actor);
            }
        }
        return found;
    }

    /** The visible actors of this type on the stage, in drawing order. */
    public static <T extends Actor> List<T> actors(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
        for (Actor actor : group.getChildren()) {
            if (actor.isVisible()) {
                if (type.isInstance(actor)) {
                    found.add(type.cast(actor));
                }
                if (actor instanceof Group) {
                    collect((Group) actor, type, found);
                }
            }
        }
    }

    /** Whether a visible label on the stage reads this text. */
    public static boolean showsText(String text) {
        for (Label label : actors(Label.class)) {
            if (text.contentEquals(label.getText())) {
                return true;
            }
        }
        return false;
    }

    private static Object texturePathOf(Actor actor) {
        for (Class<?> type = actor.getClass(); type != Actor.class; type = type.getSuperclass()) {
            try {
                return getField(type, actor, "texturePath");
            } catch (IllegalStateException e) {
                // not declared here
            }
        }
        return null;
    }

    private static boolean shows(Object drawable, Texture texture) {
        return drawable instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) drawable).getRegion().getTexture() == texture;
    }

    /** The user grants the storage permission when the app asks. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** From the menu: Start, with the storage permission granted, until the list shows. */
    public static void openList() throws InterruptedException {
        grantStorage();
        click(Paths.START_BUTTON);
        runUntil(() -> screen() instanceof WallpapersScreen, 5000);
    }

    /** A tap on the actor's centre through the game's input processor, then 400 ms of frames. */
    public static void click(Actor actor) throws InterruptedException {
        frames(150);
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(point.x, point.y);
    }

    /** A tap at this point of the stage through the game's input processor, then 400 ms of frames. */
    public static void tap(float stageX, float stageY) throws InterruptedException {
        Vector2 point = stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        frames(400);
    }

    public static void click(String texturePath) throws InterruptedException {
        Actor actor = find(texturePath);
        if (actor == null) {
            throw new AssertionError("Nothing shows " + texturePath + " on " + screen().getClass().getSimpleName());
        }
        click(actor);
    }

    /** The Back key, as Android hands it to the game's view. */
    public static void back() throws InterruptedException {
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        ((View.OnKeyListener) Gdx.input).onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        ((View.OnKeyListener) Gdx.input).onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(100);
    }

    public static Object getField(Class<?> type, Object target, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getStatic(Class<?> type, String name) {
        return getField(type, null, name);
    }

    /**
     * The JVM outlives one Robolectric app: game singletons made for an earlier test are dropped,
     * and preferences held in statics are pointed at this app's files.
     */
    private static void resetStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void rebindPreferences(com.badlogic.gdx.Preferences preferences, String name) throws ReflectiveOperationException {
        Field sharedPrefs = AndroidPreferences.class.getDeclaredField("sharedPrefs");
        sharedPrefs.setAccessible(true);
        sharedPrefs.set(preferences, context().getSharedPreferences(name, Context.MODE_PRIVATE));
        Field editor = AndroidPreferences.class.getDeclaredField("editor");
        editor.setAccessible(true);
        editor.set(preferences, null);
    }
}
