package com.google.firebase.m;

/**
 * Stand-in for the Firebase heartbeat information (the served libraries hold it under another
 * name): which heartbeats are due for an SDK.
 */
public interface f_2 {
    a_2 a(String sdk);

    enum a_2 {
        NONE,
        SDK,
        GLOBAL,
        COMBINED
    }
}
