package com.google.firebase.k;

import java.io.IOException;

/**
 * Stand-in for the Firebase value encoder context (the served libraries hold it under another
 * name): takes one value.
 */
public interface g {
    g d(String value) throws IOException;

    g e(boolean value) throws IOException;
}
