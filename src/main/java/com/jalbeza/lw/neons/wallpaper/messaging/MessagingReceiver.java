/*
 * Turns broadcasts that carry a remote message into a status-bar notification. onReceive filters
 * by action and reads a string map from the intent. It saves the map's last-update value to
 * Preferences and passes its message text to showNotification, which builds a notification that
 * opens SplashActivity and logs the event to Analytics. Failures while reading the payload are
 * posted to EventBus instead of escaping.
 */
package com.jalbeza.lw.neons.wallpaper.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.camocode.android.common.tools.CMLog;
import com.camocode.android.messaging.Const;
import com.jalbeza.lw.neons.wallpaper.R;
import com.jalbeza.lw.neons.wallpaper.SplashActivity;
import com.jalbeza.lw.neons.wallpaper.events.EventException;
import com.jalbeza.lw.neons.wallpaper.helpers.Analytics;
import com.jalbeza.lw.neons.wallpaper.helpers.Preferences;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MessagingReceiver extends BroadcastReceiver implements Const {

    /**
     * Builds and posts the notification. On Android O and later the channel id must be set on the
     * builder before build() is called.
     */
    private void showNotification(Context context, String message) {

        final Intent receiverIntent = new Intent(context, SplashActivity.class);
        receiverIntent.putExtra("notification", "showNotification");

        final PendingIntent receiverPendingIntent = PendingIntent.getActivity(context, 1, receiverIntent, 0);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_silhouette : R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setContentIntent(receiverPendingIntent);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        notificationBuilder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel("group", "MC3", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channel.getId());
        }

        if (notificationManager != null) {
            // The fixed id 1 makes each new message replace the previous notification instead of
            // stacking beside it.
            notificationManager.notify(1, notificationBuilder.build());
        }

        // This is logged even when no NotificationManager was available and nothing was shown.
        Analytics.logNotification("received");
    }

    /**
     * Acts only on the cm_messaging_action action, and only when the payload holds both the
     * last-update key and a message. Any other broadcast is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        CMLog.d("CMMessaging", "intent action: " + intent.getAction());
        if (intent.getAction().equals("cm_messaging_action")) {
            try {
                HashMap<String, String> json = (HashMap<String, String>)intent.getSerializableExtra("remote_message_data");
                if (json.containsKey(Preferences.Keys.LAST_UPDATE) && json.containsKey("message")) {
                    // The last-update value is saved before the notification is built, so it is
                    // kept even if showNotification throws.
                    Preferences.putString(context, Preferences.Keys.LAST_UPDATE, json.get(Preferences.Keys.LAST_UPDATE));
                    showNotification(context, json.get("message"));
                }
            } catch (Exception e) {
                // A missing or wrongly typed extra ends up here as an exception (for example, a
                // null map fails at containsKey) and is reported through EventBus rather than
                // crashing the receiver.
                EventBus.getDefault().post(new EventException(e));
                Log.d("FCM", "error", e);
            }
        }
    }
}
