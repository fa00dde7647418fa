package com.google.firebase.components;

/**
 * Stand-in for the Firebase component factory (the served libraries hold it under another name):
 * makes a component's instance from its container.
 */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
