package com.google.firebase.m;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Firebase heartbeat storage (the served libraries hold it under another name):
 * keeps, in the Context's SharedPreferences, when each heartbeat was last sent, so that each is
 * due at most once a day.
 */
class g {
    private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
    private static final String GLOBAL = "fire-global";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private final SharedPreferences preferences;

    private g(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    static g a(Context context) {
        return new g(context);
    }

    /** Whether the SDK's heartbeat is due at millis; if so, it counts as sent then. */
    synchronized boolean d(String sdk, long millis) {
        return due(sdk, millis);
    }

    /** Whether the global heartbeat is due at millis; if so, it counts as sent then. */
    synchronized boolean c(long millis) {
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
