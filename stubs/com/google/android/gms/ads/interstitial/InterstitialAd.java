package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the AdMob SDK class of this name (not served by any registry): only the members this app calls.
 * load answers on the main looper with a loaded ad; show does nothing.
 */
public class InterstitialAd {
    /**
     * Always succeeds and never calls onAdFailedToLoad, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {}
}
