package com.google.firebase.k;

import java.io.IOException;

/**
 * Stand-in for the Firebase object encoder context (the served libraries hold it under another
 * name): takes an object's named fields.
 */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(String name, Object value) throws IOException;
}
