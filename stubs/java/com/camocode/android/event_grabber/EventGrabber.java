package com.camocode.android.event_grabber;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the maker's event-tracking service: it logs what it is sent.
 */
public class EventGrabber {

    private static final String TAG = "EventGrabber";
    private static EventGrabber instance;

    public static EventGrabber getInstance() {
        if (instance == null) {
            instance = new EventGrabber();
        }
        return instance;
    }

    public void init(Context context, String version, boolean testDevice) {
        Log.d(TAG, "init " + version + ", test device: " + testDevice);
    }

    public void sendAppEvent(String type, Object value) {
        Log.d(TAG, type + ": " + value);
    }

    public void setPremiumUser(boolean premium) {
        Log.d(TAG, "premium user: " + premium);
    }

    public void resume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getSimpleName());
    }
}
