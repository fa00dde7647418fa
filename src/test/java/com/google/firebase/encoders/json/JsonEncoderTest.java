package com.google.firebase.encoders.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoderContext;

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

    private static JsonDataEncoderBuilder notes() {
        return new JsonDataEncoderBuilder().configureWith(config -> config.registerEncoder(Note.class, (Note note, ObjectEncoderContext context) ->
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
        DataEncoder encoder = notes().build();
        assertEquals("{\"title\":\"Buy milk\",\"done\":false,\"due\":\"2020-01-02T03:04:05.678Z\"}", encoder.encode(note));

        note.title = null;
        assertEquals("{\"title\":null,\"done\":false,\"due\":\"2020-01-02T03:04:05.678Z\"}", encoder.encode(note));
        assertEquals("{\"done\":false,\"due\":\"2020-01-02T03:04:05.678Z\"}", notes().ignoreNullValues(true).build().encode(note));

        EncodingException failure = assertThrows(EncodingException.class, () -> encoder.encode(new StringBuilder()));
        assertEquals("Couldn't find encoder for type java.lang.StringBuilder", failure.getMessage());
    }
}
