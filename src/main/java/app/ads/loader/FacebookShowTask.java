package app.ads.loader;

import com.facebook.ads.InterstitialAd;


/**
 * Shows the Facebook ad only if it is loaded and not invalidated. The overlay, shown whenever an ad
 * object exists, is closed either way.
 */
public final class FacebookShowTask implements Runnable {

    public final FacebookInterstitialLoader owner;

    public FacebookShowTask(FacebookInterstitialLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FacebookInterstitialLoader inst = this.owner;
        InterstitialAd ad = inst.interstitialAd;
        if (ad != null && ad.isAdLoaded() && !inst.interstitialAd.isAdInvalidated()) {
            inst.interstitialAd.show();
        }
        if (ad != null) {
            inst.loadingOverlay.dismiss();
        }
    }
}
