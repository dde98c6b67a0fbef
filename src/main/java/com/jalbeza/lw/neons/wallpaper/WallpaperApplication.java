/*
 * An Application subclass that prepares process-wide services before any activity runs: it
 * installs MultiDex, sets a StrictMode VM policy, starts messaging with MessagingReceiver and
 * configures the rate-app prompt.
 */
package com.jalbeza.lw.neons.wallpaper;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.camocode.android.messaging.CMMessaging;
import com.camocode.apprater.AppRater;
import com.jalbeza.lw.neons.wallpaper.messaging.MessagingReceiver;

import androidx.multidex.MultiDex;

public class WallpaperApplication extends Application {

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installing in attachBaseContext, before onCreate, lets classes from secondary dex files
        // load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A builder with no detect calls produces a policy that checks nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
            .build());
        CMMessaging.initialise(
            this,
            null,
            MessagingReceiver.class
        );
        // Sets thresholds of one day and one launch, and names the splash activity as the
        // launching activity.
        AppRater.getInstance()
            .setMinDays(1)
            .setMinLaunches(1)
            .setIconResource("ic_launcher")
            .setFlatIconResource("ic_silhouette")
            .setLaunchingActivity("activities.SplashActivity")
            .setAppTitle(getString(R.string.app_name))
            .setShowRateDialog(true)
            .build(this);
    }
}
