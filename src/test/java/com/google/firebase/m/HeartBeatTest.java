package com.google.firebase.m;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

    @Test
    public void eachHeartbeatIsDueAtMostOnceADay() {
        f_2 heartBeat = d_2.b().getFactory().create(new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T a(Class<T> type) {
                return (T) RuntimeEnvironment.getApplication();
            }

            @Override
            public <T> Set<T> b(Class<T> type) {
                return Collections.emptySet();
            }
        });
        assertEquals(f_2.a_2.COMBINED, heartBeat.a("fire-iid"));
        assertEquals(f_2.a_2.NONE, heartBeat.a("fire-iid"));
        assertEquals(f_2.a_2.SDK, heartBeat.a("fire-fst"));

        // a day has passed since the global heartbeat and since fire-iid's, half a day since fire-fst's
        long now = System.currentTimeMillis();
        RuntimeEnvironment.getApplication().getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE).edit()
                .putLong("fire-global", now - Duration.ofHours(24).toMillis())
                .putLong("fire-iid", now - Duration.ofHours(24).toMillis())
                .putLong("fire-fst", now - Duration.ofHours(12).toMillis())
                .commit();
        assertEquals(f_2.a_2.GLOBAL, heartBeat.a("fire-fst"));
        assertEquals(f_2.a_2.SDK, heartBeat.a("fire-iid"));
        // the store is the Context's: another instance knows what was sent
        assertEquals(f_2.a_2.NONE, new d_2(RuntimeEnvironment.getApplication(), Collections.<e_2>emptySet()).a("fire-iid"));
    }
}
