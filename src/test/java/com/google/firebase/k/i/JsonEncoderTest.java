package com.google.firebase.k.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.k.a_2;
import com.google.firebase.k.b_2;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonEncoderTest {

    static final class Note {
        String title;
        boolean done;
        Date due;
    }

    private static d_2 notes() {
        return new d_2().g(config -> config.a(Note.class, (note, context) ->
                context.add("title", note.title).add("done", note.done).add("due", note.due)));
    }

    @Test
    public void encodesThroughTheRegisteredEncodersAndFailsForATypeWithNone() {
        Calendar due = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        due.clear();
        due.set(2020, Calendar.JANUARY, 2, 3, 4, 5);
        due.set(Calendar.MILLISECOND, 678);
        Note note = new Note();
        note.title = "Buy milk";
        note.due = due.getTime();
        a_2 encoder = notes().f();
        assertEquals("{\"title\":\"Buy milk\",\"done\":false,\"due\":\"2020-01-02T03:04:05.678Z\"}", encoder.a(note));

        note.title = null;
        assertEquals("{\"done\":false,\"due\":\"2020-01-02T03:04:05.678Z\"}", encoder.a(note));
        assertEquals("{\"title\":null,\"done\":false,\"due\":\"2020-01-02T03:04:05.678Z\"}", notes().h(true).f().a(note));

        b_2 failure = assertThrows(b_2.class, () -> encoder.a(new StringBuilder()));
        assertEquals("Couldn't find encoder for type java.lang.StringBuilder", failure.getMessage());
    }
}
