package com.google.firebase.k.h;

import com.google.firebase.k.d_2;

/**
 * Stand-in for the Firebase encoder config (the served libraries hold it under another name):
 * where encoders are registered by type.
 */
public interface b_2 {
    <U> b_2 a(Class<U> type, d_2<? super U> objectEncoder);
}
