package com.google.firebase.k.i;

import com.google.firebase.k.f_2;
import com.google.firebase.k.g;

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
public final class d_2 implements com.google.firebase.k.h.b_2 {
  /**
   * Fallback for any type with no registered encoder: encoding fails with the type's canonical
   * name rather than writing partial output.
   */
  private static final com.google.firebase.k.d_2<Object> e =
      (object, context) -> {
        throw new com.google.firebase.k.b_2(
            "Couldn't find encoder for type " + object.getClass().getCanonicalName());
      };
  private static final f_2<String> f = (value, context) -> context.d(value);
  private static final f_2<Boolean> g = (value, context) -> context.e(value);
  private static final b_2 h = new b_2();
  /**
   * A class key sits in at most one of a and b. l and m keep this by removing the key from the
   * other map, so the later registration wins.
   */
  private final Map<Class<?>, com.google.firebase.k.d_2<?>> a = new HashMap<>();
  private final Map<Class<?>, f_2<?>> b = new HashMap<>();
  /**
   * Fields are read each time b runs, so a later call to h affects encodings started after it,
   * even through an encoder from an earlier f().
   */
  private com.google.firebase.k.d_2<Object> c = e;
  private boolean d = false;

  /**
   * Defaults are registered as value encoders, so a later l for String, Boolean or Date replaces
   * them.
   */
  public d_2() {
    m(String.class, f);
    m(Boolean.class, g);
    m(Date.class, h);
  }

  @Override
  public com.google.firebase.k.h.b_2 a(Class clazz, com.google.firebase.k.d_2 objectEncoder) {
    l(clazz, objectEncoder);
    return this;
  }

  public com.google.firebase.k.a_2 f() {
    return new com.google.firebase.k.a_2() {
      @Override
      public String a(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
          b(obj, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
      }

      @Override
      public void b(Object obj, Writer writer) throws IOException {
        e_2 encoder =
            new e_2(
                writer,
                d_2.this.a,
                d_2.this.b,
                d_2.this.c,
                d_2.this.d);
        encoder.i(obj, false);
        // r runs only after the whole object graph has been passed to i.
        encoder.r();
      }
    };
  }

  public d_2 g(com.google.firebase.k.h.a_2 configurator) {
    // The configurator registers through a, which goes through l, so its encoders displace value
    // encoders for the same types.
    configurator.a(this);
    return this;
  }

  public d_2 h(boolean serializeNulls) {
    this.d = serializeNulls;
    return this;
  }

  /** 注册对象编码器，并移除同一类型的值编码器。 */
  public <T> d_2 l(
      Class<T> clazz, com.google.firebase.k.d_2<? super T> objectEncoder) {
    a.put(clazz, objectEncoder);
    b.remove(clazz);
    return this;
  }

  /** 注册值编码器，并移除同一类型的对象编码器。 */
  public <T> d_2 m(
      Class<T> clazz, f_2<? super T> valueEncoder) {
    b.put(clazz, valueEncoder);
    a.remove(clazz);
    return this;
  }

  private static final class b_2 implements f_2<Date> {
    private static final DateFormat a;

    static {
      // For example, the epoch instant is written as 1970-01-01T00:00:00.000Z. The literal 'Z'
      // matches only because the zone below is UTC.
      a = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      a.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    b_2() {}

    @Override
    public void a(Date date, g gVar) throws IOException {
      gVar.d(a.format(date));
    }
  }
}
