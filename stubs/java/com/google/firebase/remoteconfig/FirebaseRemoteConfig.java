package com.google.firebase.remoteconfig;

/**
 * Plain stand-in for remote config: no value is ever fetched, and a key with no value gives 0,
 * as the real one does.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public long getLong(String key) {
        return 0L;
    }
}
