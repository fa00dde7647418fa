package com.google.firebase.heartbeatinfo;

/**
 * Stand-in for Firebase's heartbeat consumer (see HeartBeatInfo for why): marks a library that
 * sends heartbeats.
 */
public interface HeartBeatConsumer {
}
