package com.google.android.gms.ads.initialization;

/** Stand-in for the AdMob SDK class of this name (not served by any registry): only the members this app calls. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
