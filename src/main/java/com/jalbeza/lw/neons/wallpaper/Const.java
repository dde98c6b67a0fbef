/*
 * Holds shared constants: a 720 by 1280 virtual screen size, in-app item ids, string names,
 * integer codes, one libGDX Preferences store, and per-language texts for a reward-video prompt
 * and a rate-the-app dialog. As interface fields, every member is implicitly public, static and
 * final, so any class that implements Const can use them without qualification.
 */
package com.jalbeza.lw.neons.wallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public interface Const {
	public final String TAG = "Neons wallpaper";

	// RESOLUTION
	public static final int WIDTH = 720;
	/**
	 * Launcher builds its orthographic projection from WIDTH and HEIGHT and draws the loading
	 * texture at exactly that size, so the image fills the whole screen; on a 1080 by 1920 screen
	 * each unit becomes 1.5 pixels.
	 */
	public static final int HEIGHT = 1280;

	public final String SKU_no_ads = "noads";

	/**
	 * Lists the in-app item ids and holds only the no-ads id.
	 */
	public final String[] IAB_Items = {
		SKU_no_ads,
	};

	public final String TRADEMARK = 
	    "Google Play and the Google Play logo are trademarks of Google Inc.";

	public final String PrefsUserName = "prefs-user-name";
	public final String PrefsShowUpdate = "prefs_show_update";
	public final String PrefsUserUID = "prefs-user-uuid";




	public final String JSON_LIST_PREFERENCE = "json_list_preference";	//Preference for json list

	public final String CURRENT_WALLPAPER_PREFS = "current-wallpaper-prefs";
	public final String PhotoPathPrefs = "photo_path";




	

	/**
	 * These codes and REQUEST_INVITE have different values, so code that compares a returned code
	 * against them can tell them apart; keep them different when changing one.
	 */
	public static final int TAKE_PHOTO = 1981;
	public static final int SELECT_PHOTO = 12233;
	public static final String PHOTO_DIRECTORY = "NeonsWallpaper/.photos";

	/**
	 * Both constants are declared in one statement and, like the rest, are public static final.
	 */
	public static final int PHOTO_SELECTED = 333, PHOTO_TAKEN = 666;


	public static final String POD = "pod";
	public static final String POD_DAY = "pod_day";
	public static final String POD_UNLOCK_PICTURE = "pod_unlock_picture";
	/**
	 * This is a file name, unlike the keys above it.
	 */
	public static final String ContentKeys = "keys.json";

	public static final int REQUEST_INVITE = 5248;

	/**
	 * This field is set when Const itself is initialised, by calling Gdx.app, so Gdx.app must
	 * already exist at that point or initialisation fails. Reading a compile-time constant such as
	 * WIDTH does not trigger it, but reading prefs or IAB_Items does.
	 */
	public static final Preferences prefs = Gdx.app.getPreferences("neons-wallpaper-prefs");
	public static final String isPreview = "isPreview";



	public static final int VIBRATE_TIME_BUTTON_CLICKED = 30;


	/**
	 * The reward prompt has seven languages. The Btn1 and Btn2 groups below hold the matching yes
	 * and no labels in the same seven, so adding a language means adding a string to all three
	 * groups.
	 */
	public static final String AdRewardDialogEnglish = "Watch video to unlock picture.";	
	public static final String AdRewardDialogGerman = "Video ansehen, um das Bild freizuschalten.";
	public static final String AdRewardDialogItalian = "Guarda il video per sbloccare l'immagine.";
	public static final String AdRewardDialogFrench = "Regarder la vidéo pour déverrouiller l'image.";
	public static final String AdRewardDialogSpanish = "Mire el video para desbloquear la imagen.";
	public static final String AdRewardDialogPolish = "Obejrzyj wideo aby odblokować obrazek.";
	public static final String AdRewardDialogRussian = "Посмотрите видео, чтобы разблокировать изображение.";

	public static final String AdRewardDialogBtn1English = "Yes";
	public static final String AdRewardDialogBtn1German = "Ja";
	public static final String AdRewardDialogBtn1Italian = "sì";
	public static final String AdRewardDialogBtn1French = "Oui";
	public static final String AdRewardDialogBtn1Spanish = "Sí";
	public static final String AdRewardDialogBtn1Polish = "Tak";
	public static final String AdRewardDialogBtn1Russian = "да";

	public static final String AdRewardDialogBtn2English = "No";
	public static final String AdRewardDialogBtn2German = "Nein";
	public static final String AdRewardDialogBtn2Italian = "No";
	public static final String AdRewardDialogBtn2French = "Non";
	public static final String AdRewardDialogBtn2Spanish = "No";
	public static final String AdRewardDialogBtn2Polish = "Nie";
	public static final String AdRewardDialogBtn2Russian = "нет";

	
	/*****************************************************
	 * App Rater dialog
	 ********************************************/	
	public static final String AppRaterDialogEnglish = "Do you enjoy this app? \n If so, please rate it.\n Thanks!";
	/**
	 * Together with the English line above, the rate dialog text covers eight languages, a
	 * different set from the reward prompt: Portuguese and Ukrainian are present and Italian is
	 * not.
	 */
	public static final String AppRaterDialogGerman = "Gefällt dir die Anwendung?\n Wenn ja, bitte bewerte es.\n Vielen Dank!";
	public static final String AppRaterDialogFrench = "Aimez-vous l'application?\n Si oui, s'il vous plaît noter qu'il.\n Merci!";
	public static final String AppRaterDialogSpanish = "¿Te gusta la aplicación?\n Si es así, por favor calificar el producto.\n ¡Gracias!";
	public static final String AppRaterDialogPortuguese = "Você gosta da aplicação?\n Se sim, por favor classifique-lo.\n Obrigado!";
	public static final String AppRaterDialogPolish = "Podoba Ci się aplikacja?\n Jeśli tak, oceń ją proszę.\n Dziękujemy!";
	public static final String AppRaterDialogRussian = "Вам нравится приложение?\n Если да, пожалуйста, оцените его.\n Спасибо!";
	public static final String AppRaterDialogUkrainian = "Вам подобається додаток?\n Якщо так, будь ласка, оцініть це.\n Дякую!";

	/**
	 * Button1, Button2 and Button3 each hold the same eight languages as the dialog text, one
	 * group per choice the dialog offers.
	 */
	public static final String AppRaterDialogButton1English = "Rate";
	public static final String AppRaterDialogButton1German = "Bewerte es.";
	public static final String AppRaterDialogButton1French = "Notez le.";
	public static final String AppRaterDialogButton1Spanish = "Calificalo.";
	public static final String AppRaterDialogButton1Portuguese = "Avalie-o.";
	public static final String AppRaterDialogButton1Polish = "Oceń";
	public static final String AppRaterDialogButton1Russian = "Оценивать его";
	public static final String AppRaterDialogButton1Ukrainian = "Оцініть це";

	public static final String AppRaterDialogButton2English = "No thanks";
	public static final String AppRaterDialogButton2German = "Nein Danke.";
	public static final String AppRaterDialogButton2French = "Non merci.";
	public static final String AppRaterDialogButton2Spanish = "No, gracias.";
	public static final String AppRaterDialogButton2Portuguese = "Não, obrigado.";
	public static final String AppRaterDialogButton2Polish = "Nie dziękuję";
	public static final String AppRaterDialogButton2Russian = "Нет, спасибо";
	public static final String AppRaterDialogButton2Ukrainian = "Ні, дякую.";

	public static final String AppRaterDialogButton3English = "Don't ask again";
	/**
	 * Several of these labels embed \n to split over two lines, while the English and Polish ones
	 * stay on one line.
	 */
	public static final String AppRaterDialogButton3German = "Frag nicht noch\n einmal.";
	public static final String AppRaterDialogButton3French = "Ne plus\n demander.";
	public static final String AppRaterDialogButton3Spanish = "No preguntes\n de nuevo.";
	public static final String AppRaterDialogButton3Portuguese = "Não pergunte\n novamente.";
	public static final String AppRaterDialogButton3Polish = "Nie pytaj więcej";
	public static final String AppRaterDialogButton3Russian = "Не спрашивай\n снова";
	public static final String AppRaterDialogButton3Ukrainian = "Не запитуйте\n знову.";

}
