package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK class of this name (not served by any registry): only the members this app calls. */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
