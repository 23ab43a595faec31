package com.mopub.common;

/** Stand-in for the MoPub SDK class of this name (not served by any registry): only the members this app calls. */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
