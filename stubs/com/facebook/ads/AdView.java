package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Audience Network SDK class of this name (not served by any registry): only the members this app calls.
 * An empty View; loadAd answers the config's listener with onAdLoaded on the main looper unless destroyed first.
 */
public class AdView extends View implements Ad {
    private AdViewLoadConfig config;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /**
     * Always reports onAdLoaded and never onError, unlike the SDK, which fetches the ad over the
     * network and can fail.
     */
    public void loadAd(AdViewLoadConfig loadConfig) {
        this.config = loadConfig;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config != null && config.listener != null) {
                config.listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        config = null;
    }

    /** The load config is its own builder. */
    public static final class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
