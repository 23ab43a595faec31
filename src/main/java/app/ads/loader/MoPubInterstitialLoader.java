package app.ads.loader;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import app.loading.CatLoadingDialog;

import mac.os.clay.chad.call.video.chat.audio.R;

/**
 * MoPub interstitial used as the AdMob fallback. loaded is set by onInterstitialLoaded and decides
 * whether the ad is shown once the countdown ends.
 */
public class MoPubInterstitialLoader implements MoPubInterstitial.InterstitialAdListener, SdkInitializationListener {

    public Context context;
    public MoPubInterstitial interstitial;
    public String placementId;
    public boolean loaded = false;
    public final CatLoadingDialog loadingOverlay;

    public MoPubInterstitialLoader(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.loadingOverlay = new CatLoadingDialog(R.layout.catloading_loading_ads);
    }


    public void release() {
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        loaded = false;
    }

    /**
     * Creates the interstitial and starts both SDKs only on the first call; later calls do nothing
     * until release() clears the field.
     */
    public void load() {

        if (interstitial == null) {
            // The context must be an AppCompatActivity, or this cast throws.
            interstitial = new MoPubInterstitial((AppCompatActivity) context, placementId);
            com.facebook.ads.AudienceNetworkAds.initialize(context);
            SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(placementId);
            MoPub.initializeSdk(context, configBuilder.build(), this);
            interstitial.setInterstitialAdListener(this);
        }

    }

    public void requestAd() {
        if (interstitial != null) {
            interstitial.load();
        }
    }

    /**
     * Unlike the other loaders, the overlay always appears here and closes after 4000 ms; the 1000
     * ms ticks are unused. If the ad has not loaded by then, or was released or already shown, it
     * is not shown and nothing retries.
     */
    public void showAfterDelay() {
        loadingOverlay.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
        loadingOverlay.setCancelable(false);
        new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                loadingOverlay.dismiss();
                if (loaded) {
                    loaded = false;
                    interstitial.show();
                }
            }
        }.start();
    }

    @Override
    public void onInitializationFinished() {

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        // ok to show interstitial when this method is called
        Log.e("test_ads_fb_admob_mopub", "Mopub: onInterstitialLoaded");
        // This is the only place that sets loaded to true; a failure leaves it unchanged, and a
        // show or release() clears it.
        loaded = true;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        Log.e("test_ads_fb_admob_mopub", "Mopub: " + moPubErrorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        Log.e("test_ads_fb_admob_mopub", "Mopub: onInterstitialShown");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {

    }
}
