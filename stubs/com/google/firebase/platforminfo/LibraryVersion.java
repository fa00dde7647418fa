package com.google.firebase.platforminfo;

/**
 * Stand-in for Firebase's library version (see HeartBeatInfo for why firebase-common is not used):
 * a library's name and version.
 */
public final class LibraryVersion {
    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    /**
     * Unlike Firebase's, has no equals or hashCode; compares by identity.
     */
    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }
}
