/*
 * Tests RateDialog's flow: star choice, the OK, later, never and exit buttons, and a tap on the
 * background. It also tests the rules for when the dialog may show, which are read from the libGDX
 * preferences named Rate. Recorder captures the events posted to EventBus so each test can check
 * what a choice sends.
 */
package com.jalbeza.lw.neons.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;
import com.jalbeza.lw.neons.wallpaper.rate.RateDialog;
import com.jalbeza.lw.neons.wallpaper.rate.events.AppRaterFeedback;
import com.jalbeza.lw.neons.wallpaper.rate.events.AppRaterRate;
import com.jalbeza.lw.neons.wallpaper.rate.events.EventRate;
import com.jalbeza.lw.neons.wallpaper.rate.events.FabricEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private static final String STAR = "rate_dialog/star_unchecked.png";
    private static final String THIN_ACTIVE = "rate_dialog/button_thin_active.png";

    /**
     * Keeps every AppRaterFeedback, AppRaterRate, EventRate and FabricEvent in the order EventBus
     * delivers them.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(AppRaterFeedback event) {
            events.add(event);
        }

        @Subscribe
        public void on(AppRaterRate event) {
            events.add(event);
        }

        @Subscribe
        public void on(EventRate event) {
            events.add(event);
        }

        @Subscribe
        public void on(FabricEvent event) {
            events.add(event);
        }
    }

    private static Recorder record() {
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        return recorder;
    }

    private static Preferences ratePrefs() {
        return Gdx.app.getPreferences("Rate");
    }

    /**
     * Opens a dialog on the current stage with forceShow. The tests of the daily and never rules
     * call show() instead.
     */
    private static RateDialog dialogOnTheMenu() {
        RateDialog dialog = new RateDialog(false, Host.stage());
        dialog.forceShow();
        return dialog;
    }

    @Test
    public void lowStarsAskForFeedbackWhichOkSends() throws Exception {
        Host.start();
        PreviewTest.openPreview("wallpaper_1");
        Host.click(Paths.SetWallpaperButton);
        // Recording starts only once the dialog is up.
        Recorder recorder = record();

        // Stars are indexed from 0, so index 1 gives 2 stars, as the sent feedback confirms. Then
        // 1200 frames pass before the feedback text area is looked up.
        Host.click(Host.findAll(STAR).get(1));
        Host.frames(1200);
        TextArea feedback = Host.actors(TextArea.class).get(0);
        Host.click(feedback);
        assertEquals("", feedback.getText());
        feedback.setText("Too dark");
        Host.stage().setKeyboardFocus(null);
        // After a low rating, the first thin active button sends the feedback, closes the dialog
        // and sets pref_do_not_show_again.
        Host.click(Host.findAll(THIN_ACTIVE).get(0));

        AppRaterFeedback sent = (AppRaterFeedback) recorder.events.get(0);
        assertEquals(2, sent.getStars());
        assertEquals("Too dark", sent.getMessage());
        assertNull(Host.find(STAR));
        assertTrue(ratePrefs().getBoolean("pref_do_not_show_again", false));
    }

    @Test
    public void highStarsAndOkRateAndOpenTheStorePage() throws Exception {
        AndroidLauncher launcher = Host.start();
        dialogOnTheMenu();
        Recorder recorder = record();

        // Index 4 is 5 stars. After OK, three events are recorded, the third an AppRaterRate with
        // 5 stars, and the store page for this package opens.
        Host.click(Host.findAll(STAR).get(4));
        Host.click(Host.findAll(THIN_ACTIVE).get(0));

        assertEquals(3, recorder.events.size());
        assertEquals(5, ((AppRaterRate) recorder.events.get(2)).getStars());
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + launcher.getPackageName()));
        assertTrue(ratePrefs().getBoolean("pref_do_not_show_again", false));
    }

    @Test
    public void laterExitAndATapOnTheDarkBackgroundCloseIt() throws Exception {
        Host.start();
        dialogOnTheMenu();
        // With no star chosen, the first thin active button closes the dialog, and so do the exit
        // button and a tap at (10, 10) on the background.
        Host.click(Host.findAll(THIN_ACTIVE).get(0));
        assertNull(Host.find(STAR));

        dialogOnTheMenu();
        Host.click("rate_dialog/button_exit.png");
        assertNull(Host.find(STAR));

        dialogOnTheMenu();
        Host.tap(10, 10);
        assertNull(Host.find(STAR));
    }

    @Test
    public void itShowsOnceADay() throws Exception {
        Host.start();
        // When pref_last_opened_day is already today, show() stays hidden. Setting another day (2
        // if today is the 1st, else 1, so it always differs) lets the dialog show after one frame,
        // and the pref is rewritten to today.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        ratePrefs().putInteger("pref_last_opened_day", today).flush();
        new RateDialog(false, Host.stage()).show();
        assertNull(Host.find(STAR));

        ratePrefs().putInteger("pref_last_opened_day", today == 1 ? 2 : 1).flush();
        new RateDialog(false, Host.stage()).show();
        Host.frame();
        assertNotNull(Host.find(STAR));
        assertEquals(today, ratePrefs().getInteger("pref_last_opened_day"));
    }

    @Test
    public void neverIsOfferedAfterThreeOpeningsAndKeepsItFromShowingAgain() throws Exception {
        Host.start();
        // With pref_times_opened at 4, the never button is offered. Pressing it closes the dialog,
        // and a later show() stays hidden.
        ratePrefs().putInteger("pref_times_opened", 4).flush();
        dialogOnTheMenu();
        Actor never = Host.find("rate_dialog/button_thin_never.png");
        assertNotNull(never);
        Host.click(never);
        assertNull(Host.find(STAR));

        new RateDialog(false, Host.stage()).show();
        assertNull(Host.find(STAR));
    }
}
