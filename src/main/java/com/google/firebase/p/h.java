package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.q;

public class h {

  @SuppressWarnings("rawtypes")
  public static com.google.firebase.components.d_2<?> a(String libraryName, String version) {
    // Both strings are fixed at call time, unlike b, which reads the version from the Context when
    // the component is built.
    return com.google.firebase.components.d_2.g(
        f_2.a(libraryName, version), f_2.class);
  }

  /**
   * Registers a component whose value is read from the Android context at runtime.
   */
  @SuppressWarnings("rawtypes")
  public static com.google.firebase.components.d_2<?> b(String libraryName, a_2<Context> versionExtractor) {
    com.google.firebase.components.d_2.b_2 builder =
        com.google.firebase.components.d_2.h(f_2.class);
    builder.b(q.i(Context.class));
    // The extractor runs inside the factory, once per creation, not when b is called.
    builder.e(
        container -> f_2.a(libraryName, versionExtractor.a(container.a(Context.class))));
    return builder.c();
  }

  /**
   * Extracts a string value from some object.
   *
   * @param <T> Type of the object that provides the value.
   */
  public interface a_2<T> {
    String a(T t);
  }
}
