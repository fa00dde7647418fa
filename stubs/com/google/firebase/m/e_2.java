package com.google.firebase.m;

/**
 * Stand-in for the Firebase heartbeat consumer (the served libraries hold it under another name):
 * marks a library that sends heartbeats.
 */
public interface e_2 {
}
