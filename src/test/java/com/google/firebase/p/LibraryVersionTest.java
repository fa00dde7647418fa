package com.google.firebase.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.d_2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionTest {

    private static f_2 make(d_2<?> component) {
        return (f_2) component.getFactory().create(new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T a(Class<T> type) {
                return type == Context.class ? (T) RuntimeEnvironment.getApplication() : null;
            }

            @Override
            public <T> Set<T> b(Class<T> type) {
                return Collections.emptySet();
            }
        });
    }

    @Test
    public void componentsGiveALibrarysNameAndVersion() {
        d_2<?> fixed = h.a("fire-core", "20.1.0");
        assertTrue(fixed.isSet());
        assertEquals("fire-core", make(fixed).getLibraryName());
        assertEquals("20.1.0", make(fixed).getVersion());

        AtomicInteger reads = new AtomicInteger();
        d_2<?> fromContext = h.b("fire-android", context -> reads.incrementAndGet() + ":" + context.getPackageName());
        assertTrue(fromContext.isSet());
        assertEquals(0, reads.get());
        f_2 version = make(fromContext);
        assertEquals("fire-android", version.getLibraryName());
        assertEquals("1:com.draronor.apps.duplicate", version.getVersion());
    }
}
