package com.google.firebase.n;

/**
 * Stand-in for the Firebase provider type (the served Firebase libraries hold it under another
 * name): gives a value on demand.
 */
public interface b_2<T> {
    T get();
}
