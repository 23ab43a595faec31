package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Audience Network SDK class of this name (not served by any registry): only the members this app calls.
 * loadAd marks the ad loaded and calls onAdLoaded on the main looper unless destroyed first; show does nothing.
 */
public class InterstitialAd implements Ad {
    private InterstitialLoadAdConfig config;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {}

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig loadConfig) {
        this.config = loadConfig;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                return;
            }
            loaded = true;
            if (config.listener != null) {
                config.listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        // Always false here; the SDK reports true once a loaded ad has expired.
        return false;
    }

    /**
     * Shows nothing and calls no listener, unlike the SDK, which displays the ad and reports
     * onInterstitialDisplayed.
     */
    public void show() {}

    public void destroy() {
        config = null;
        loaded = false;
    }

    /** The load config is its own builder. */
    public static final class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
