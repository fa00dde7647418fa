/*
 * Holds per-type object and value encoders for JSON output and turns them into a DataEncoder. Each
 * encode call builds a fresh JsonValueObjectEncoderContext over the given Writer from the
 * builder's current maps, fallback and null setting, adds the root object, then closes the
 * context. Encoders are registered through the two registerEncoder overloads, directly or through
 * configureWith. The constructor preloads String, Boolean and Date as value encoders.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** 按类型注册对象编码器和值编码器的构建器。 */
public final class JsonDataEncoderBuilder implements EncoderConfig<JsonDataEncoderBuilder> {
  /**
   * Fallback for any type with no registered encoder: encoding fails with the type's canonical
   * name rather than writing partial output.
   */
  private static final ObjectEncoder<Object> DEFAULT_FALLBACK_ENCODER =
      (object, context) -> {
        throw new EncodingException(
            "Couldn't find encoder for type " + object.getClass().getCanonicalName());
      };
  /**
   * String and Boolean values are passed to the context unchanged.
   */
  private static final ValueEncoder<String> STRING_ENCODER = (value, context) -> context.add(value);
  private static final ValueEncoder<Boolean> BOOLEAN_ENCODER = (value, context) -> context.add(value);
  /**
   * Writes Date values as UTC text with millisecond precision.
   */
  private static final TimestampEncoder TIMESTAMP_ENCODER = new TimestampEncoder();
  /**
   * A class key sits in at most one of objectEncoders and valueEncoders. The two registerEncoder
   * methods keep this by removing the key from the other map, so the later registration wins.
   */
  private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
  private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
  /**
   * Fields are read each time encode runs, so a later call to ignoreNullValues affects encodings
   * started after it, even through an encoder from an earlier build().
   */
  private ObjectEncoder<Object> fallbackEncoder = DEFAULT_FALLBACK_ENCODER;
  private boolean ignoreNullValues = false;

  /**
   * Defaults are registered as value encoders, so a later object encoder for String, Boolean or
   * Date replaces them.
   */
  public JsonDataEncoderBuilder() {
    registerEncoder(String.class, STRING_ENCODER);
    registerEncoder(Boolean.class, BOOLEAN_ENCODER);
    registerEncoder(Date.class, TIMESTAMP_ENCODER);
  }

  /**
   * Can be called more than once; every encoder it returns reads this same builder's fields.
   */
  public DataEncoder build() {
    return new DataEncoder() {
      @Override
      public String encode(Object obj) {
        // A StringWriter collects the text. If an IOException ends the encoding, whatever was
        // written before it is returned.
        StringWriter stringWriter = new StringWriter();
        try {
          encode(obj, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
      }

      @Override
      public void encode(Object obj, Writer writer) throws IOException {
        JsonValueObjectEncoderContext encoder =
            new JsonValueObjectEncoderContext(
                writer,
                JsonDataEncoderBuilder.this.objectEncoders,
                JsonDataEncoderBuilder.this.valueEncoders,
                JsonDataEncoderBuilder.this.fallbackEncoder,
                JsonDataEncoderBuilder.this.ignoreNullValues);
        encoder.add(obj, false);
        // close runs only after the whole object graph has been passed to add.
        encoder.close();
      }
    };
  }

  /**
   * Returns this so configuration calls can be chained.
   */
  public JsonDataEncoderBuilder configureWith(Configurator configurator) {
    // The configurator registers through registerEncoder, so its object encoders displace value
    // encoders for the same types.
    configurator.configure(this);
    return this;
  }

  /**
   * Only stored here; it takes effect when an encode call creates its context.
   */
  public JsonDataEncoderBuilder ignoreNullValues(boolean ignoreNullValues) {
    this.ignoreNullValues = ignoreNullValues;
    return this;
  }

  /** 注册对象编码器，并移除同一类型的值编码器。 */
  @Override
  public <T> JsonDataEncoderBuilder registerEncoder(
      Class<T> clazz, ObjectEncoder<? super T> objectEncoder) {
    objectEncoders.put(clazz, objectEncoder);
    valueEncoders.remove(clazz);
    return this;
  }

  /** 注册值编码器，并移除同一类型的对象编码器。 */
  @Override
  public <T> JsonDataEncoderBuilder registerEncoder(
      Class<T> clazz, ValueEncoder<? super T> valueEncoder) {
    valueEncoders.put(clazz, valueEncoder);
    objectEncoders.remove(clazz);
    return this;
  }

  private static final class TimestampEncoder implements ValueEncoder<Date> {
    /**
     * One static formatter is shared by every TimestampEncoder.
     */
    private static final DateFormat rfc339;

    static {
      // For example, the epoch instant is written as 1970-01-01T00:00:00.000Z. The literal 'Z'
      // matches only because the zone below is UTC.
      rfc339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      rfc339.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    TimestampEncoder() {}

    @Override
    public void encode(Date date, ValueEncoderContext context) throws IOException {
      // For example, a Date 1,500 ms after the epoch is written as 1970-01-01T00:00:01.500Z,
      // whatever the device's time zone.
      context.add(rfc339.format(date));
    }
  }
}
