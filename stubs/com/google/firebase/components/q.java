package com.google.firebase.components;

/**
 * Stand-in for the Firebase component dependency (the served libraries hold it under another
 * name): a type that a component needs, once or as a set.
 */
public final class q {
    final Class<?> type;
    final boolean set;

    private q(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    /** Needs one instance of the type. */
    public static q i(Class<?> type) {
        return new q(type, false);
    }

    /** Needs every instance of the type. */
    public static q j(Class<?> type) {
        return new q(type, true);
    }
}
