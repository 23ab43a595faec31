package app.ads.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.loading.CatLoadingDialog;

import mac.os.clay.chad.call.video.chat.audio.R;

/**
 * Wraps one Audience Network interstitial for a placement id. load() destroys any previous ad,
 * initializes the SDK, builds a load config with this as listener and requests the ad.
 * showAfterDelay() shows the overlay and posts a FacebookShowTask 5000 ms later; that task shows
 * the ad only if it is loaded and valid, then closes the overlay. The listener callbacks only log.
 */
public class FacebookInterstitialLoader implements InterstitialAdListener {

    public Context context;
    public InterstitialAd interstitialAd;
    public String placementId;
    public final CatLoadingDialog loadingOverlay;
    public InterstitialAd.InterstitialLoadAdConfig loadAdConfig;

    public FacebookInterstitialLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.loadingOverlay = new CatLoadingDialog(R.layout.catloading_loading_ads);
    }


    /**
     * Unlike load(), this keeps the destroyed ad in the field instead of clearing it.
     */
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void load() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        FacebookInitializer.initialize(context);
        interstitialAd = new InterstitialAd(context, placementId);
        // The config is stored for requestAd() to reuse, and load() rebuilds it together with each
        // new ad object.
        loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(this)
                .build();
        requestAd();
    }

    /**
     * Does nothing before load(); each later call re-requests with the config stored by the most
     * recent load().
     */
    public void requestAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(loadAdConfig);
        }
    }

    public void showAfterDelay() {

        if (interstitialAd != null) {
            // The overlay appears only if an ad object exists, and FacebookShowTask closes it
            // whether or not that ad has loaded. The context must be an AppCompatActivity.
            loadingOverlay.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
            loadingOverlay.setCancelable(false);
        }

        // Binds to the calling thread's Looper, so this must run on a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new FacebookShowTask(this), 5000);

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("test_ads_fb_admob_mopub", "facebook: onInterstitialActivityDestroyed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("test_ads_fb_admob_mopub", "facebook: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("test_ads_fb_admob_mopub", "facebook: onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("test_ads_fb_admob_mopub", "facebook: onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("test_ads_fb_admob_mopub", "facebook: onLoggingImpression");
    }
}
