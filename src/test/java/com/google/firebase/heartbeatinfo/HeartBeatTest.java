package com.google.firebase.heartbeatinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

    @Test
    public void eachHeartbeatIsDueAtMostOnceADay() {
        HeartBeatInfo heartBeat = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(RuntimeEnvironment.getApplication(), Context.class))
                .addComponent(DefaultHeartBeatInfo.component())
                .build()
                .get(HeartBeatInfo.class);
        assertEquals(HeartBeatInfo.HeartBeat.COMBINED, heartBeat.getHeartBeatCode("fire-iid"));
        assertEquals(HeartBeatInfo.HeartBeat.NONE, heartBeat.getHeartBeatCode("fire-iid"));
        assertEquals(HeartBeatInfo.HeartBeat.SDK, heartBeat.getHeartBeatCode("fire-fst"));

        // a day has passed since the global heartbeat and since fire-iid's, half a day since fire-fst's
        long now = System.currentTimeMillis();
        RuntimeEnvironment.getApplication().getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE).edit()
                .putLong("fire-global", now - Duration.ofHours(24).toMillis())
                .putLong("fire-iid", now - Duration.ofHours(24).toMillis())
                .putLong("fire-fst", now - Duration.ofHours(12).toMillis())
                .commit();
        assertEquals(HeartBeatInfo.HeartBeat.GLOBAL, heartBeat.getHeartBeatCode("fire-fst"));
        assertEquals(HeartBeatInfo.HeartBeat.SDK, heartBeat.getHeartBeatCode("fire-iid"));
        // the store is the Context's: another instance knows what was sent
        assertEquals(HeartBeatInfo.HeartBeat.NONE,
                new DefaultHeartBeatInfo(RuntimeEnvironment.getApplication(), Collections.<HeartBeatConsumer>emptySet()).getHeartBeatCode("fire-iid"));
    }
}
