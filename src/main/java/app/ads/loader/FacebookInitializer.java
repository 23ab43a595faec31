package app.ads.loader;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts Audience Network initialization unless isInitialized reports it already done. A new
 * listener instance is attached for each started init, and it logs the result message at debug
 * level.
 */
public class FacebookInitializer implements AudienceNetworkAds.InitListener {

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new FacebookInitializer())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("test_ads_fb_admob_mopub", initResult.getMessage());
    }
}
