package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Firebase component (the served libraries hold it under another name): what it
 * depends on, the factory that makes it, and whether it joins a set of instances of its type.
 */
public final class d_2<T> {
    private final Set<q> dependencies;
    private final ComponentFactory<T> factory;
    private final boolean set;

    private d_2(Set<q> dependencies, ComponentFactory<T> factory, boolean set) {
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.factory = factory;
        this.set = set;
    }

    /** A builder for a single-instance component. */
    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<>(false);
    }

    /** A set component that always gives the given value. */
    public static <T> d_2<T> g(T value, Class<T> type) {
        return h(type).e(container -> value).c();
    }

    /** A builder for a set component. */
    public static <T> b_2<T> h(Class<T> type) {
        return new b_2<>(true);
    }

    public Set<q> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public boolean isSet() {
        return set;
    }

    public static final class b_2<T> {
        private final boolean set;
        private final Set<q> dependencies = new HashSet<>();
        private ComponentFactory<T> factory;

        private b_2(boolean set) {
            this.set = set;
        }

        /** Adds a dependency. */
        public b_2<T> b(q dependency) {
            dependencies.add(dependency);
            return this;
        }

        /** Sets the factory. */
        public b_2<T> e(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        /** Builds the component; it needs a factory. */
        public d_2<T> c() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new d_2<>(dependencies, factory, set);
        }
    }
}
