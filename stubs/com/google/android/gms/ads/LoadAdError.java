package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK class of this name (not served by any registry): only the members this app calls. */
public class LoadAdError {
    private final String message;

    /** The code is accepted for familiarity but not kept: nothing in the app reads it. */
    public LoadAdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
