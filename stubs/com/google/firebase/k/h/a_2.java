package com.google.firebase.k.h;

/**
 * Stand-in for the Firebase encoder configurator (the served libraries hold it under another
 * name): registers a set of encoders.
 */
public interface a_2 {
    void a(b_2 config);
}
