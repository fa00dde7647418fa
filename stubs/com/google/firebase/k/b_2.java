package com.google.firebase.k;

/**
 * Stand-in for the Firebase encoding exception (the served libraries hold it under another name):
 * an object could not be encoded.
 */
public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
