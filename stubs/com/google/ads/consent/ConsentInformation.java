package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the Google consent SDK class of this name (not served by any registry): only the members this app calls.
 * setConsentStatus stores the status name in SharedPreferences file "consent", key "status"; the source is not kept.
 */
public final class ConsentInformation {
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /**
     * Builds a new object on each call; the SDK returns one shared instance.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void setConsentStatus(ConsentStatus status, String source) {
        context.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("status", status.name()).apply();
    }
}
