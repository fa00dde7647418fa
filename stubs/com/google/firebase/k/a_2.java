package com.google.firebase.k;

import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the Firebase data encoder (the served libraries hold it under another name):
 * writes an object in the encoder's format.
 */
public interface a_2 {
    String a(Object obj);

    void b(Object obj, Writer writer) throws IOException;
}
