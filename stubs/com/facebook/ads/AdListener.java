package com.facebook.ads;

/** Stand-in for the Audience Network SDK class of this name (not served by any registry): only the members this app calls. */
public interface AdListener {
    void onError(Ad ad, AdError adError);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}
