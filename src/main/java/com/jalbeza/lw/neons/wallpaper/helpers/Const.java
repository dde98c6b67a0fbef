/*
 * Shared constants: a log tag, in-app billing SKUs, a public key, and preference key strings.
 * Tools implements this interface so it can use the names unqualified.
 */
package com.jalbeza.lw.neons.wallpaper.helpers;

public interface Const {

    String TAG = "Ranked Wallpaper";

    String SKU_buy_no_ads = "buy_no_ads";
    String SKU_no_ads = "noads";

    /**
     * The SKU list holds one entry, SKU_no_ads.
     */
    String[] IAB_Items = {SKU_no_ads};

    //Base64-encoded RSA public key
    String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjuw5km/9vP1z8XwM9QqB" +
            "hHFRLYHVv3Wa7xgCmdVEeUN1qbUqx8k1vDJ0dSGGrzaadlwBqojVED8+m/7CheEZ" +
            "77aea76E2AJzKuH1yAtOOkAh7a7BCvPIXLv5wbwOXkRNzSfrBl73CtRx5mvuwUk+" +
            "2Ag8D0QPGta3prFKr2DJbRrzJuzcViTh3ZnjwaFoOu6d7gvsog6f0Et6pYehkwGi" +
            "bXCpVX9YXUKLPH+DKrOpqKuzO/SAgntZaVwfL6ibZFRYey7z9i9E5pa0MGZKwUBE" +
            "+uVmkWIqE56kuoPH6JZE9WhfxykHloix1hq8QY/GURv9oQhXsgmQSLYDtcDCVyNd" +
            "qQIDAQAB";

    /**
     * Same string as Preferences.Keys.Premium, so both names address the same stored flag.
     */
    String Premium = "neons-wallpaper-premium";
    String NoAds = "is-no-ads-active";

    String PREF_ENABLE_SETTINGS_SHORTCUT = "prefSettingsShortcut";

    String CURRENT_WALLPAPER_PREFS = "current-wallpaper-prefs";

}
