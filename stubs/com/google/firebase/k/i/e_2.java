package com.google.firebase.k.i;

import android.util.JsonWriter;

import com.google.firebase.k.ObjectEncoderContext;
import com.google.firebase.k.d_2;
import com.google.firebase.k.f_2;
import com.google.firebase.k.g;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Stand-in for the Firebase JSON encoder context (the served libraries keep it package-private):
 * writes values and objects as JSON through the registered encoders. A type with a value encoder
 * is written as one value, any other object as a JSON object of the fields its object encoder
 * adds, or through the fallback encoder when it has none.
 */
final class e_2 implements ObjectEncoderContext, g {
    private final JsonWriter jsonWriter;
    private final Map<Class<?>, d_2<?>> objectEncoders;
    private final Map<Class<?>, f_2<?>> valueEncoders;
    private final d_2<Object> fallbackEncoder;
    private final boolean serializeNulls;

    e_2(Writer writer, Map<Class<?>, d_2<?>> objectEncoders, Map<Class<?>, f_2<?>> valueEncoders,
            d_2<Object> fallbackEncoder, boolean serializeNulls) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.serializeNulls = serializeNulls;
    }

    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException {
        if (value == null && !serializeNulls) {
            return this;
        }
        jsonWriter.name(name);
        i(value, true);
        return this;
    }

    @Override
    public g d(String value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    @Override
    public g e(boolean value) throws IOException {
        jsonWriter.value(value);
        return this;
    }

    /** Writes obj; nested is false for the top-level object. */
    @SuppressWarnings("unchecked")
    e_2 i(Object obj, boolean nested) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else if (valueEncoders.containsKey(obj.getClass())) {
            ((f_2<Object>) valueEncoders.get(obj.getClass())).a(obj, this);
        } else {
            d_2<Object> encoder = (d_2<Object>) objectEncoders.get(obj.getClass());
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            jsonWriter.beginObject();
            encoder.a(obj, this);
            jsonWriter.endObject();
        }
        return this;
    }

    /** Flushes what was written. */
    void r() throws IOException {
        jsonWriter.flush();
    }
}
