package com.google.firebase.heartbeatinfo;

/**
 * Stand-in for Firebase's heartbeat information: which heartbeats are due for an SDK. The served
 * firebase-common holds it, but each version of it also holds LibraryVersionComponent, of which
 * this app has its own copy, and none has the heartbeat calls that DefaultHeartBeatInfo makes.
 */
public interface HeartBeatInfo {
    HeartBeat getHeartBeatCode(String sdk);

    enum HeartBeat {
        NONE,
        SDK,
        GLOBAL,
        COMBINED
    }
}
