package com.google.firebase.k;

import java.io.IOException;

/**
 * Stand-in for the Firebase object encoder (the served libraries hold it under another name):
 * writes an object's fields into its context.
 */
public interface d_2<T> {
    void a(T obj, ObjectEncoderContext context) throws IOException;
}
