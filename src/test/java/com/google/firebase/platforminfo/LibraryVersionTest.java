package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionTest {

    @Test
    public void componentsGiveALibrarysNameAndVersion() {
        AtomicInteger reads = new AtomicInteger();
        Component<?> fixed = LibraryVersionComponent.create("fire-core", "20.1.0");
        Component<?> fromContext = LibraryVersionComponent.fromContext("fire-android",
                context -> reads.incrementAndGet() + ":" + context.getPackageName());
        assertFalse(fixed.isValue());
        assertFalse(fromContext.isValue());
        assertEquals(0, reads.get());

        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(RuntimeEnvironment.getApplication(), Context.class))
                .addComponent(fixed)
                .addComponent(fromContext)
                .build();
        Set<String> versions = new HashSet<>();
        for (LibraryVersion version : runtime.setOf(LibraryVersion.class)) {
            versions.add(version.getLibraryName() + " " + version.getVersion());
        }
        assertEquals(new HashSet<>(Arrays.asList("fire-core 20.1.0", "fire-android 1:com.draronor.apps.duplicate")), versions);
    }
}
