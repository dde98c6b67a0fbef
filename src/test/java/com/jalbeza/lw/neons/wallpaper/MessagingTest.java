/*
 * Tests how MessagingReceiver handles a pushed data message. When both lastUpdate and message are
 * present, it stores lastUpdate and posts one notification that opens the splash. When a key is
 * missing, it stores nothing and posts nothing.
 */
package com.jalbeza.lw.neons.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalbeza.lw.neons.wallpaper.helpers.Preferences;
import com.jalbeza.lw.neons.wallpaper.messaging.MessagingReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * Sends the broadcast straight to MessagingReceiver with the data map as the
     * remote_message_data extra. It then idles the main looper so the receiver has run before the
     * caller inspects the notification manager.
     */
    private static NotificationManager deliver(HashMap<String, String> data) {
        Context context = Host.context();
        context.sendBroadcast(new Intent("cm_messaging_action").setClass(context, MessagingReceiver.class)
                .putExtra("remote_message_data", data));
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aMessageWithLastUpdateAndTextPostsANotificationThatOpensTheSplash() {
        HashMap<String, String> data = new HashMap<>();
        data.put("lastUpdate", "1765000000");
        data.put("message", "New wallpapers!");
        NotificationManager manager = deliver(data);

        assertEquals("1765000000", Preferences.getString(Host.context(), Preferences.Keys.LAST_UPDATE, null));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is the app name and the text is the message value.
        assertEquals(Host.context().getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("New wallpapers!", shadowOf(notification).getContentText());
        // The content PendingIntent's saved intent targets SplashActivity and carries
        // notification=showNotification.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("showNotification", opens.getStringExtra("notification"));
    }

    @Test
    public void aMessageMissingAKeyPostsNothing() {
        HashMap<String, String> data = new HashMap<>();
        // Only message is given, so lastUpdate is missing.
        data.put("message", "New wallpapers!");
        NotificationManager manager = deliver(data);

        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertNull(Preferences.getString(Host.context(), Preferences.Keys.LAST_UPDATE, null));
    }
}
