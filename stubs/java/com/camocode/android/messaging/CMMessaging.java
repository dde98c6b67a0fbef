package com.camocode.android.messaging;

import android.app.Application;

import com.camocode.android.common.tools.CMLog;

/**
 * Plain stand-in for the maker's push service: no messages arrive from outside. It keeps the
 * receiver class that the app registers; the library sends that receiver explicit
 * "cm_messaging_action" broadcasts.
 */
public class CMMessaging {

    private static Class<?> receiverClass;

    public static void initialise(Application application, Object options, Class<?> receiver) {
        receiverClass = receiver;
        CMLog.d("CMMessaging", "receiver " + receiverClass.getName());
    }
}
