package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the MoPub SDK class of this name (not served by any registry): only the members this app calls.
 * An empty FrameLayout; loadAd answers onBannerLoaded on the main looper unless destroyed first.
 */
public class MoPubView extends FrameLayout {
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    /** Accepted and ignored, like setAdUnitId and setAutorefreshEnabled. */
    public void setAdSize(MoPubAdSize adSize) {}
    public void setAdUnitId(String adUnitId) {}
    public void setAutorefreshEnabled(boolean enabled) {}

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the MoPub SDK, no ad is requested, so onBannerFailed never fires.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public enum MoPubAdSize {
        HEIGHT_50
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }
}
