/*
 * Holds shared path constants as interface fields, which are implicitly public, static and final.
 * Relative "ui/..." and similar paths name packaged assets that load through the default asset
 * manager, while DownloadedWallpaperPath is the external folder where Assets places downloaded
 * wallpapers and thumbnails. Several of these paths are released by name in Assets.unloadScreen.
 */
package com.jalbeza.lw.neons.wallpaper.assets;

/**
 * Collection of constant paths.
 */
public interface Paths {

	/**
	 * Given relative to the external storage root, because Assets passes paths built from it to
	 * Gdx.files.external.
	 */
	String RootDirectory = "/Android/data/com.jalbeza.lw.neons.wallpaper.cute.free.for.girls/files/";
	/**
	 * Assets appends a downloaded file name directly, so this must keep its trailing slash; the
	 * leading dot makes it a hidden folder on most file browsers.
	 */
	String DownloadedWallpaperPath = RootDirectory + ".downloaded/";
	String SharePath = "/NeonsWallpaper/.wallpaper/DUCShare.png";

	// default
	String LoadingImage = "ui/loading.jpg";
	String MENU_BACKGROUND = "ui/menu/menu_tlo.jpg";
	String DefaultSkin = "ui/uiskin.json";
	String LIST_BACKGROUND = "ui/background.jpg";
	String LockIcon = "ui/ico_star2.png";
	String NewLabel = "ui/new_02.png";
	String Frame = "ui/frame.png";

	String AdrewardsWindow = "ui/dialogs/adreward_box.png";
	String AdrewardsText = "ui/dialogs/watch_video_02_txt.png";
	String AdrewardLockIcon = "ui/ico_heart_2.png";
	String AppraterDialog = "ui/dialogs/rate_01_box.png";
	String AppraterButton = "ui/dialogs/rate_01_box2.png";
	String GP_ICON = "ui/menu/gp2_icon.png";
	String DialogButtonYes = "ui/dialogs/button_yes.png";
	String DialogButtonNo = "ui/dialogs/button_no.png";
	String IcoRate = "ui/like_thumb.png";
	String ExitButton = "ui/btn_x.png";
	String ContactButton = "ui/contact.png";

	// Menu
	String START_BUTTON = "ui/menu/menu_01_start.png";
	String FUNNY_APPS_BUTTON = "ui/menu/menu_01_funny_apps.png";
	String NOADS_BUTTON = "ui/menu/menu_01_no_ads.png";
	String SETTINGS_BUTTON = "ui/menu/menu_01_settnigs.png";
	String SHARE_BUTTON = "ui/menu/menu_01_share_app.png";
	String HOTORNOT_BUTTON = "ui/menu/hotOrNot_button.png";
	String FREE_APPS_ICON = "ui/menu/free_apps.png";
	String RECOMMENDED = "ui/menu/menu_01_recommended_apps.png";
	String CLOSE_ICON = "ui/menu/button_close.png";
	String AD_ICON = "ui/menu/trojkat_ad.png";

	// Particles
	String PARTICLES_STARS = "particles/stars.part";
	String PARTICLES_PARTICLE = "particles";

	// Preview screen
	String SetWallpaperButton = "ui/preview_screen/button_17_off.png";
	/**
	 * These preview button images are released together by unloadScreen for the preview screen, so
	 * any button added here also needs an unload there.
	 */
	String SetWallpaperButtonActive = "ui/preview_screen/button_17_on.png";
	String ShareWallpaperButton = "ui/preview_screen/button_16_off.png";
	String ShareWallpaperButtonActive = "ui/preview_screen/button_16_on.png";
	String ClosePreviewButton = "ui/button_x.png";
	String FrameRed = "ui/frame_red.png";

	// Templates list
	String DislikeIcon = "ui/button_dislike.png";
	String LikeIcon = "ui/button_like.png";
	String TabOn = "ui/templates_list_screen/tab_on.png";
	String TabOff = "ui/templates_list_screen/tab_off.png";
	String TabMenuOn = "ui/templates_list_screen/but_options_on.png";
	String TabMenuOff = "ui/templates_list_screen/but_options_off.png";
	/**
	 * The All, Rank and Best tab images, both on and off states, are released by unloadScreen for
	 * the wallpaper list screen.
	 */
	String TabAllOn = "ui/templates_list_screen/but_all_on.png";
	String TabAllOff = "ui/templates_list_screen/but_all_off.png";
	String TabRankOn = "ui/templates_list_screen/but_rank_on.png";
	String TabRankOff = "ui/templates_list_screen/but_rank_off.png";
	String TabBestOn = "ui/templates_list_screen/but_best_on.png";
	String TabBestOff = "ui/templates_list_screen/but_best_off.png";

	// path to tmp_icon
	String TemplateTmpIcon = "wallpapers/temp_icon.png";
	String TemplateTmpIcon2 = "wallpapers/temp_icon2.jpg";

	// ui skins
	String DialogSkinAtlas = "ui/dialogs/dialog_skin.atlas";
	String DialogSkin = "ui/dialogs/dialog_skin.json";
}
