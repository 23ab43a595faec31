package app.ads.loader;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Logs Audience Network banner load results and initializes the SDK when constructed. Each
 * callback logs only when the event's Ad is the same object as adView. That field is not assigned
 * in this class, so it must be set elsewhere for any log to appear.
 */
public class FacebookBannerListener implements AdListener {

    public Context context;
    public AdView adView;
    public RelativeLayout container;
    public String placementId;

    public FacebookBannerListener(Context context, RelativeLayout container, String placementId) {
        this.context = context;
        this.container = container;
        this.placementId = placementId;
        FacebookInitializer.initialize(context);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // This is an identity check, so events for any other Ad object, or any event while adView
        // is null, are ignored.
        if (ad == adView) {
            Log.e("test_ads_fb_admob_mopub", "Ad  load: ");

        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == adView) {
            // Ad error callback
            Log.e("test_ads_fb_admob_mopub", "Ad failed to load: ");
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
