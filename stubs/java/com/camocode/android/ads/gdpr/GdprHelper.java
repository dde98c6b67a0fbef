package com.camocode.android.ads.gdpr;

import android.app.Activity;
import android.content.Context;

import com.google.ads.consent.ConsentStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the maker's consent helper: the consent is the one stored on this device by
 * GdprActivity, UNKNOWN until one is given.
 */
public class GdprHelper {

    public interface OnRequestConsentCallback {
        void onConsentInfoUpdated(ConsentStatus consentStatus);

        void onFailedToUpdateConsentInfo(String errorDescription);
    }

    private static final String PREFS = "gdpr";
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    public static void updateConsentStatus(Activity activity, OnRequestConsentCallback callback) {
        String status = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("consent", ConsentStatus.UNKNOWN.name());
        callback.onConsentInfoUpdated(ConsentStatus.valueOf(status));
    }

    static void storeConsent(Context context, ConsentStatus status) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("consent", status.name()).apply();
    }

    public static boolean isEEATeritory(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return EEA.contains(locale.getCountry());
    }
}
