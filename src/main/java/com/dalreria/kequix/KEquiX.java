package com.dalreria.kequix;

public final class KEquiX {
    // True when the native "kequix" library was loaded successfully.
    public static final boolean libraryLoaded;

    static {
        boolean loaded;
        try {
            System.loadLibrary("kequix");
            loaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            loaded = false;
        }
        // Assigned through a local because Java forbids setting a final field in both try and
        // catch.
        libraryLoaded = loaded;
    }

    public native double benchmark(int numThreads, int iterations, int difficulty, boolean noWarmup);

    public native int solve(byte[] challenge, byte[] nonce);
}
