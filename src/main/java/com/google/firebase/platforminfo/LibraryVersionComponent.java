/*
 * Builds components that contribute LibraryVersion values to one shared set, so every library's
 * name and version can be collected together. create fixes both values at the moment it is called.
 * fromContext declares a required Context and reads the version through a VersionExtractor inside
 * the component's factory.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {

  @SuppressWarnings("rawtypes")
  public static Component<?> create(String libraryName, String version) {
    // Both strings are fixed at call time, unlike fromContext, which reads the version from the
    // Context when the component is built.
    return Component.intoSet(
        LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }

  /**
   * Registers a component whose value is read from the Android context at runtime.
   */
  @SuppressWarnings("rawtypes")
  public static Component<?> fromContext(String libraryName, VersionExtractor<Context> versionExtractor) {
    Component.Builder builder =
        Component.intoSetBuilder(LibraryVersion.class);
    // Declared so the container can hand a Context to the factory below.
    builder.add(Dependency.required(Context.class));
    // The extractor runs inside the factory, once per creation, not when fromContext is called.
    builder.factory(
        container -> LibraryVersion.create(libraryName, versionExtractor.extract(container.get(Context.class))));
    return builder.build();
  }

  /**
   * Extracts a string value from some object.
   *
   * @param <T> Type of the object that provides the value.
   */
  public interface VersionExtractor<T> {
    String extract(T t);
  }
}
