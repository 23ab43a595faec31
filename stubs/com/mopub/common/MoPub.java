package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MoPub SDK class of this name (not served by any registry): only the members this app calls.
 * initializeSdk answers its listener on the main looper.
 */
public final class MoPub {
    /**
     * Ignores the configuration and always reports finished on the next main-looper turn.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
        }
    }
}
