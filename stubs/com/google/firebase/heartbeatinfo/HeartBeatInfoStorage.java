package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Firebase's heartbeat storage (see HeartBeatInfo for why): keeps, in the Context's
 * SharedPreferences, when each heartbeat was last sent, so that each is due at most once a day.
 */
class HeartBeatInfoStorage {
    private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
    private static final String GLOBAL = "fire-global";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private final SharedPreferences preferences;

    private HeartBeatInfoStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    static HeartBeatInfoStorage getInstance(Context context) {
        // Makes a new storage on every call, unlike Firebase's, which hands out one shared
        // instance, so synchronized methods on separate instances don't lock each other.
        return new HeartBeatInfoStorage(context);
    }

    /** Whether the SDK's heartbeat is due at millis; if so, it counts as sent then. */
    synchronized boolean shouldSendSdkHeartBeat(String sdk, long millis) {
        return due(sdk, millis);
    }

    /** Whether the global heartbeat is due at millis; if so, it counts as sent then. */
    synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        return due(GLOBAL, millis);
    }

    private boolean due(String key, long millis) {
        if (preferences.contains(key) && millis - preferences.getLong(key, 0) < DAY_MILLIS) {
            return false;
        }
        preferences.edit().putLong(key, millis).apply();
        return true;
    }
}
