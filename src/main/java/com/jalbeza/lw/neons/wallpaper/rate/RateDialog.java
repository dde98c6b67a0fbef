/*
 * Builds a star-rating prompt on a given stage: a dimmed full-screen backdrop plus a group with
 * title, icon, five stars, a hidden feedback box and a button row. Picking a star enables the
 * accept button and binds its action: ratings 1 to 3 expand the dialog and send written feedback,
 * ratings 4 to 5 go toward the store. The constructor adds everything to the stage; show decides
 * from the shared "Rate" preferences whether to reveal it, and forceShow always does. Each exit
 * path ends in hide, which removes the actors and disposes fonts, skin and texture, so an instance
 * is single-use.
 */
package com.jalbeza.lw.neons.wallpaper.rate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.jalbeza.lw.neons.wallpaper.accessors.ActorTweenAccessor;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.events.EventException;
import com.jalbeza.lw.neons.wallpaper.rate.events.AppRaterFeedback;
import com.jalbeza.lw.neons.wallpaper.rate.events.AppRaterRate;
import com.jalbeza.lw.neons.wallpaper.rate.events.AppRaterShow;
import com.jalbeza.lw.neons.wallpaper.rate.events.EventRate;
import com.jalbeza.lw.neons.wallpaper.rate.events.FabricEvent;
import com.jalbeza.lw.neons.wallpaper.screens.MenuScreen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class RateDialog {
    /**
     * Layout uses a 720 by 1280 coordinate space; the 588-wide frame starts at x = (720 - 588) / 2
     * = 66.
     */
    private static final int DIALOGS_WIDTH = 588;
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    /**
     * The icon is centered horizontally at x = (720 - 96) / 2 = 312.
     */
    private static final int iconSize = 96;
    private static final String LOCALIZATION = "rate_dialog/lang/lang";
    private static final String FONT_CALIBRI_BOLD = "rate_dialog/skin/skin_data/calibri_bold.ttf";
    /**
     * Only these characters get glyphs in the generated fonts, so localized strings and typed
     * feedback render only within this set.
     */
    private static final String POLISH_CHARACTERS = "A\u0104BC\u0106DE\u0118FGHIJKL\u0141MN\u0143O\u00d3PQRS\u015aTUVWXYZ\u017b\u0179"+
            "a\u0105bc\u0107de\u0119fghijkl\u0142mn\u0144o\u00f3pqrs\u015btuvwxyz\u017c\u017a"+
            "1234567890.,:;_!?\"+-*/()[]={}#%\u25BA\'\u00E4\u00C4\u00FC\u00DC\u00DF\u00CB\u00EB";
    private static final String ICON = "rate_dialog/ic_launcher.png";
    private static final String BACKGROUND_BLACK_40 = "rate_dialog/background_black_40.png";
    private static final String FEEDBACK_BACKGROUND = "rate_dialog/feedback_background.png";
    private static final String BUTTON_THIN_ACTIVE = "rate_dialog/button_thin_active.png";
    private static final String BUTTON_THIN_INACTIVE = "rate_dialog/button_thin_inactive.png";
    private static final String BUTTON_THIN_NEVER = "rate_dialog/button_thin_never.png";
    private static final String BUTTON_WIDE_ACTIVE = "rate_dialog/button_wide_active.png";
    private static final String BUTTON_WIDE_INACTIVE = "rate_dialog/button_wide_inactive.png";
    private static final String STAR_CHECKED = "rate_dialog/star_checked.png";
    private static final String STAR_UNCHECKED = "rate_dialog/star_unchecked.png";
    private static final String GRAY = "rate_dialog/gray.png";
    private static final String BUTTON_EXIT = "rate_dialog/button_exit.png";
    private static final String SKIN = "rate_dialog/skin/skin.json";
    private static final Color COLOR_GRAY = new Color(Color.valueOf("#646564"));
    private static final Color COLOR_BLUE = new Color(Color.valueOf("#14298a"));
    private static final String LANG_RATE_BUTTON_LATER = "rateButtonLater";
    private static final String LANG_RATE_BUTTON_NEVER = "rateButtonNever";
    private static final String LANG_OK = "ok";
    private static final String LANG_RATE_US = "rateUs";
    private static final String LANG_TYPE_YOUR_OPINION = "typeYourOpinion";


    /**
     * Keys in the "Rate" store: day of month of the last display, calls to show since the last
     * display, displays so far, and the opt-out flag.
     */
    private static final String PREF_LAST_OPENED_DAY = "pref_last_opened_day";
    private static final String PREF_TIMES_CALLED = "pref_times_called";
    private static final String PREF_TIMES_OPENED = "pref_times_opened";
    private static final String PREF_DO_NOT_SHOW_AGAIN = "pref_do_not_show_again";

    /**
     * The never button is built only when more than 3 displays were counted at construction; since
     * show counts a display after construction, that is from the fifth display on.
     */
    private static final int callsNumberToNeverButton = 3;
    /**
     * show increments the call counter before comparing it with this value, so with 1 that
     * condition is met on every call.
     */
    private static final int callsNumber = 1;

    /**
     * Shared by all instances and only ever set to true, so after one display in a process every
     * later show call just removes its actors.
     */
    private static boolean isActive = false;

    /**
     * Keeps the expansion animation from running twice when stars are picked again; the accept
     * action is still rebound on every pick.
     */
    private boolean isExpanded;
    private boolean isFromSettings;

    private Group group;

    private BitmapFont calibriBoldFontGray38;
    private BitmapFont calibriBoldFontWhite38;
    private BitmapFont calibriBoldFontBlue50;


    private ActorActiveBackground background;

    private ActorDialogBackground frameBackground;

    private ActorButton[] stars;
    private ActorImage textAreaBackground;
    private TextArea textArea;
    private Skin textAreaSkin;
    private Texture textAreaTexture;

    private Group buttonGroup;
    private ActorButtonWithText acceptButton;

    /**
     * Opened when the class loads, so Gdx.app must already exist by then.
     */
    private static Preferences prefs = Gdx.app.getPreferences("Rate");

    /**
     * Textures are looked up through MenuScreen.globalAssets, so those assets must be loaded
     * before construction; the group is added to the stage hidden.
     */
    public RateDialog(boolean isFromSettings, final Stage stage) {
        this.isFromSettings = isFromSettings;

        group = new Group();
        group.setVisible(false);

        //get localization bundle
        I18NBundle rateDialogLang = I18NBundle.createBundle(Gdx.files.internal(LOCALIZATION), new Locale(Locale.getDefault().getLanguage()));
        String laterText = rateDialogLang.get(LANG_RATE_BUTTON_LATER);
        String doneText = rateDialogLang.get(LANG_RATE_US);

        //create fonts
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_CALIBRI_BOLD));
        // One parameter object serves all three fonts, so the order matters: gray and white are
        // generated at size 38, then color and size change for the blue 50 font. The fonts outlive
        // the generator and are disposed in hide.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.characters = POLISH_CHARACTERS;
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.size = 38;
        parameter.color = COLOR_GRAY;
        calibriBoldFontGray38 = generator.generateFont(parameter);
        parameter.color = Color.WHITE;
        calibriBoldFontWhite38 = generator.generateFont(parameter);
        parameter.color = COLOR_BLUE;
        parameter.size = 50;
        calibriBoldFontBlue50 = generator.generateFont(parameter);
        generator.dispose();


        // Tapping anywhere on the dimmed backdrop behaves like the later button.
        background = new ActorActiveBackground(BACKGROUND_BLACK_40, 0, 0,
                WIDTH, HEIGHT, new ActionInterface() {
            @Override
            public void startAction() {
                onLaterButton();
            }
        });

        // The backdrop is added first so it draws beneath the dialog group.
        stage.addActor(background);
        stage.addActor(group);
        // The frame is centered: x = 66 and y = 1280 / 2 - 351 / 2 = 464.5, so its top sits at
        // 815.5.
        frameBackground = new ActorDialogBackground((WIDTH - DIALOGS_WIDTH) / 2, HEIGHT / 2 - 351 / 2f, DIALOGS_WIDTH, 351,
                351 + 212, true);
        group.addActor(frameBackground);


        ActorText titleText = new ActorText(frameBackground.getX(), frameBackground.getTop() - 68,
                frameBackground.getWidth(), 50, rateDialogLang.get(LANG_RATE_US).toUpperCase(),
                calibriBoldFontBlue50, Align.center);
        group.addActor(titleText);

        ActorImage icon = new ActorImage(ICON, (WIDTH - iconSize) / 2, frameBackground.getTop() - 174);
        group.addActor(icon);

        stars = new ActorButton[5];
        float startX = 198;
        float starDistance = 68;

        // Stars sit at x = 198, 266, 334, 402 and 470, 68 apart; starIndex is a final copy so each
        // listener checks its own star.
        for (int i = 0; i < 5; i++) {
            final int starIndex = i;
            stars[i] = new ActorButton(STAR_UNCHECKED, startX, frameBackground.getTop() - 232, new ActionInterface() {
                @Override
                public void startAction() {
                    check(starIndex);
                }
            });
            group.addActor(stars[i]);
            startX += starDistance;
        }

        // Placed at top - 654 = 161.5, below the initial frame and inside the 400 units the frame
        // grows by; it stays hidden until the expansion finishes.
        textAreaBackground = new ActorImage(GRAY, frameBackground.getX() + 40, frameBackground.getTop() - 654, frameBackground.getWidth() - 40 * 2, 360);
        textAreaBackground.setVisible(false);
        group.addActor(textAreaBackground);

        textAreaSkin = new Skin(Gdx.files.internal(SKIN));
        textArea = new TextArea("", textAreaSkin);
        textArea.setBounds(frameBackground.getX() + 50, frameBackground.getTop() - 654,
                frameBackground.getWidth() - 50 * 2, 350);
        textArea.setVisible(false);
        TextField.TextFieldStyle style = textArea.getStyle();
        style.font = calibriBoldFontGray38;
        style.fontColor = Color.GRAY;
        textAreaTexture = new Texture(FEEDBACK_BACKGROUND);
        style.background = new TextureRegionDrawable(new TextureRegion(textAreaTexture));
        textArea.setStyle(style);
        // The hint is stored as real text, not a placeholder, and the length limit is 180 + 10 =
        // 190 characters.
        textArea.setText(rateDialogLang.get(LANG_TYPE_YOUR_OPINION).toUpperCase());
        textArea.setMaxLength(180 + 10);
        //clear the hint text when keyboard focus first changes
        textArea.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusListener.FocusEvent event, Actor actor, boolean focused) {
                super.keyboardFocusChanged(event, actor, focused);
                // Removing the listener after the first change means later focus changes keep
                // whatever the user typed.
                textArea.setText("");
                textArea.removeListener(this);
            }
        });
        group.addActor(textArea);


        buttonGroup = new Group();
        group.addActor(buttonGroup);
        // Three layouts: from settings a single wide accept button scaled 2x about its center;
        // after more than 3 displays accept is centered with later left and never right; otherwise
        // later sits left and accept right of center. Each accept button starts with an empty
        // action until check binds one.
        if (isFromSettings) {
            acceptButton = new ActorButtonWithText(BUTTON_WIDE_INACTIVE,
                    WIDTH / 2 - MenuScreen.globalAssets.getTexture(BUTTON_WIDE_INACTIVE).getWidth() / 2f,
                    frameBackground.getY() - 60 / 2,
                    rateDialogLang.get(LANG_OK).toUpperCase(), calibriBoldFontWhite38,
                    new ActionInterface() {
                        @Override
                        public void startAction() {
                        }
                    });
            acceptButton.setOrigin(acceptButton.getWidth() / 2, acceptButton.getHeight() / 2);
            acceptButton.setScale(2);

            buttonGroup.addActor(acceptButton);
        } else if (prefs.getInteger(PREF_TIMES_OPENED, 0) > callsNumberToNeverButton) {
            acceptButton = new ActorButtonWithText(BUTTON_THIN_INACTIVE,
                    WIDTH / 2 - MenuScreen.globalAssets.getTexture(BUTTON_THIN_INACTIVE).getWidth() / 2f,
                    frameBackground.getY() - 60 / 2,
                    rateDialogLang.get(LANG_OK).toUpperCase(), calibriBoldFontWhite38,
                    new ActionInterface() {
                        @Override
                        public void startAction() {
                        }
                    });

            // Later ends 30 units left of accept's x (60 / 2 is integer 30), and never starts one
            // never-texture width plus 30 to the right of accept's x.
            ActorButtonWithText laterButton = new ActorButtonWithText(BUTTON_THIN_ACTIVE,
                    acceptButton.getX() - MenuScreen.globalAssets.getTexture(BUTTON_THIN_ACTIVE).getWidth() - 60 / 2,
                    frameBackground.getY() - 60 / 2,
                    rateDialogLang.get(LANG_RATE_BUTTON_LATER).toUpperCase(), calibriBoldFontWhite38,
                    new ActionInterface() {
                        @Override
                        public void startAction() {
                            onLaterButton();
                        }
                    });

            ActorButtonWithText neverButton = new ActorButtonWithText(BUTTON_THIN_NEVER,
                    acceptButton.getX() + MenuScreen.globalAssets.getTexture(BUTTON_THIN_NEVER).getWidth() + 60 / 2,
                    frameBackground.getY() - 60 / 2,
                    rateDialogLang.get(LANG_RATE_BUTTON_NEVER).toUpperCase(), calibriBoldFontWhite38,
                    new ActionInterface() {
                        @Override
                        public void startAction() {
                            onNeverButton();
                        }
                    });

            buttonGroup.addActor(acceptButton);
            buttonGroup.addActor(laterButton);
            buttonGroup.addActor(neverButton);
        } else {
            // Accept starts 30 units right of center, at x = 360 + 30 = 390, and later ends 30
            // units left of center.
            acceptButton = new ActorButtonWithText(BUTTON_THIN_INACTIVE,
                    WIDTH / 2 + 60 / 2,
                    frameBackground.getY() - 60 / 2,
                    rateDialogLang.get(LANG_OK).toUpperCase(), calibriBoldFontWhite38,
                    new ActionInterface() {
                        @Override
                        public void startAction() {
                        }
                    });

            ActorButtonWithText laterButton = new ActorButtonWithText(BUTTON_THIN_ACTIVE,
                    WIDTH / 2 - MenuScreen.globalAssets.getTexture(BUTTON_THIN_ACTIVE).getWidth() - 60 / 2,
                    frameBackground.getY() - 60 / 2,
                    rateDialogLang.get(LANG_RATE_BUTTON_LATER).toUpperCase(), calibriBoldFontWhite38,
                    new ActionInterface() {
                        @Override
                        public void startAction() {
                            onLaterButton();
                        }
                    });

            buttonGroup.addActor(acceptButton);
            buttonGroup.addActor(laterButton);
        }

        // The exit button is centered on the frame's top-right corner and acts like later.
        ActorButton exitButton = new ActorButton(
                BUTTON_EXIT,
                frameBackground.getRight() - MenuScreen.globalAssets.getTexture(BUTTON_EXIT).getWidth() / 2f,
                frameBackground.getTop() - MenuScreen.globalAssets.getTexture(BUTTON_EXIT).getHeight() / 2f,
                MenuScreen.globalAssets.getTexture(BUTTON_EXIT).getWidth(), MenuScreen.globalAssets.getTexture(BUTTON_EXIT).getHeight(),
                new ActionInterface() {
                    @Override
                    public void startAction() {
                        onLaterButton();
                    }
                });

        group.addActor(exitButton);
    }

    /**
     * Picking index 2, for example, checks stars 0 to 2, unchecks 3 and 4, and binds accept to
     * send rating 3 as feedback; index 3 or 4 binds rating 4 or 5 to the store path instead.
     */
    private void check(final int index) {
        if (isFromSettings)
            acceptButton.setTexturePath(BUTTON_WIDE_ACTIVE);
        else
            acceptButton.setTexturePath(BUTTON_THIN_ACTIVE);

        for (int i = 0; i < 5; i++) {
            if (i > index)
                stars[i].setTexturePath(STAR_UNCHECKED);
            else
                stars[i].setTexturePath(STAR_CHECKED);
        }

        // Ratings 1 to 3 expand the dialog, once, to reveal the feedback box.
        if (index < 3) {
            acceptButton.setAction(new ActionInterface() {
                @Override
                public void startAction() {
                    sendRateToUs(index + 1);
                }
            });

            if (!isExpanded) {
                final float expandHeight = 400;

                frameBackground.expandDown(expandHeight);

                // Tween.set pins the start value before the one-second ease; the text area and its
                // background appear only when the button row has finished sliding 400 units down.
                Timeline.createSequence()
                        .push(Tween.set(buttonGroup, ActorTweenAccessor.POSITION_Y).
                                target(buttonGroup.getY()))
                        .push(Tween.to(buttonGroup,
                                ActorTweenAccessor.POSITION_Y, 1f).ease(TweenEquations.easeOutCubic)
                                .target(buttonGroup.getY() - expandHeight))
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                textArea.setVisible(true);
                                textAreaBackground.setVisible(true);
                            }
                        })
                        .start(Assets.getTweenManager());
                // At the same time the whole group slides from its current y to 335 - 120 = 215,
                // raising the taller dialog.
                Timeline.createSequence()
                        .push(Tween.set(group, ActorTweenAccessor.POSITION_Y).
                                target(group.getY()))
                        .push(Tween.to(group,
                                ActorTweenAccessor.POSITION_Y, 1f).ease(TweenEquations.easeOutCubic)
                                .target(335 - 120))
                        .start(Assets.getTweenManager());

                isExpanded = true;
            }
        } else {
            // After an expansion, a later pick of 4 or 5 still rebinds accept to the store path
            // while the feedback box stays visible.
            acceptButton.setAction(new ActionInterface() {
                @Override
                public void startAction() {
                    sendRateToShop(index + 1);
                }
            });
        }
    }

    private void onLaterButton() {
        hide();
    }

    private void onNeverButton() {
        // The flush writes the opt-out at once, so show refuses from then on, also in later runs.
        prefs.putBoolean(PREF_DO_NOT_SHOW_AGAIN, true).flush();
        hide();
    }

    private void sendRateToShop(final int number) {
        // Three events are posted, then the prompt opts out of future displays.
        EventBus.getDefault().post(new EventRate());
        EventBus.getDefault().post(new FabricEvent(FabricEvent.Groups.SETTINGS, "tap", "rate"));
        EventBus.getDefault().post(new AppRaterRate(number));
        prefs.putBoolean(PREF_DO_NOT_SHOW_AGAIN, true).flush();
        hide();
    }

    private void sendRateToUs(final int number) {
        // The feedback text is whatever the area holds when accept is tapped.
        EventBus.getDefault().post(new AppRaterFeedback(number, textArea.getText()));
        prefs.putBoolean(PREF_DO_NOT_SHOW_AGAIN, true).flush();
        hide();
    }

    public void forceShow() {
        // Skips every preference check, the counters and the isActive flag, and posts no show
        // event.
        background.setVisible(true);
        group.setVisible(true);
    }

    /**
     * Actors are removed from the stage and the fonts, the text area's skin and its background
     * texture are released. Each font dispose has its own try block, so one failure still lets the
     * other fonts be released. The exception is posted as an EventException.
     */
    public void hide() {
        // After this the fonts, skin and texture are gone, so the same instance cannot be shown
        // again.
        background.setVisible(false);
        group.setVisible(false);

        background.remove();
        group.remove();

        try {
            calibriBoldFontBlue50.dispose();
        } catch (Exception e) {
            EventBus.getDefault().post(new EventException(e));
        }
        try {
            calibriBoldFontWhite38.dispose();
        } catch (Exception e) {
            EventBus.getDefault().post(new EventException(e));
        }
        try {
            calibriBoldFontGray38.dispose();
        } catch (Exception e) {
            EventBus.getDefault().post(new EventException(e));
        }
        textAreaTexture.dispose();
        textAreaSkin.dispose();
    }

    public void show() {
        if (isActive) {
            // Another display already happened in this process, so this one only detaches its
            // actors.
            background.remove();
            group.remove();
            return;
        }

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Only the day of month is kept, so after a display on the 15th, a call on any 15th, in
        // this or a later month, is refused.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The call counter is incremented and flushed before the test, so each call counts even
        // when nothing is shown.
        prefs.putInteger(PREF_TIMES_CALLED, prefs.getInteger(PREF_TIMES_CALLED, 0) + 1).flush();

        // All three must hold; with the stored default of 0 the first ever call passes the day
        // test, since no day of month is 0.
        if (prefs.getInteger(PREF_TIMES_CALLED, 0) >= callsNumber
                && !prefs.getBoolean(PREF_DO_NOT_SHOW_AGAIN, false)
                && day != prefs.getInteger(PREF_LAST_OPENED_DAY, 0)) {
            background.setVisible(true);
            group.setVisible(true);
            isActive = true;

            // The counter reset and the day have no flush of their own; the flush chained on the
            // next put persists all three.
            prefs.putInteger(PREF_TIMES_CALLED, 0);
            prefs.putInteger(PREF_LAST_OPENED_DAY, day);
            prefs.putInteger(PREF_TIMES_OPENED, prefs.getInteger(PREF_TIMES_OPENED, 0) + 1).flush();

            EventBus.getDefault().post(new AppRaterShow());
        } else {
            background.remove();
            group.remove();
        }
    }
}
