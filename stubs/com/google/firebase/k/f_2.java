package com.google.firebase.k;

import java.io.IOException;

/**
 * Stand-in for the Firebase value encoder (the served libraries hold it under another name):
 * writes an object as a single value into its context.
 */
public interface f_2<T> {
    void a(T value, g context) throws IOException;
}
