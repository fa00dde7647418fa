package com.google.firebase.components;

import java.util.Set;

/**
 * Stand-in for the Firebase component container (the served libraries hold it under another
 * name): what a component's factory takes its dependencies from.
 */
public interface ComponentContainer {
    /** The single instance of the given type. */
    <T> T a(Class<T> type);

    /** Every instance of the given type. */
    <T> Set<T> b(Class<T> type);
}
