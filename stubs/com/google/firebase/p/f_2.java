package com.google.firebase.p;

/**
 * Stand-in for the Firebase library version (the served libraries hold it under another name): a
 * library's name and version.
 */
public final class f_2 {
    private final String libraryName;
    private final String version;

    private f_2(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static f_2 a(String libraryName, String version) {
        return new f_2(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }
}
