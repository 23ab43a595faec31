package com.facebook.ads;

/** Stand-in for the Audience Network SDK class of this name (not served by any registry): only the members this app calls. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);
    void onInterstitialDismissed(Ad ad);
}
