package app.ads.loader;

import android.content.Context;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Builds a MoPub banner of height 50 for one ad unit with autorefresh off, then requests one ad
 * after the MoPub SDK finishes initializing. The constructor also initializes Audience Network and
 * starts MoPub init with this as listener, and onInitializationFinished then calls loadAd. This
 * class does not add the banner view to any layout. The banner callbacks only log.
 */
public class MoPubBannerLoader implements MoPubView.BannerAdListener, SdkInitializationListener {

    public Context context;
    public String adUnitId;
    public MoPubView banner;

    public MoPubBannerLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        banner = new MoPubView(this.context);
        banner.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        banner.setAdUnitId(this.adUnitId);
        banner.setBannerAdListener(this);
        // With autorefresh off, the single loadAd call in onInitializationFinished is the only
        // request this class makes.
        banner.setAutorefreshEnabled(false);

        com.facebook.ads.AudienceNetworkAds.initialize(this.context);

        // The ad unit id is also used as the SDK init id, with logging set to INFO.
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(this.adUnitId).withLogLevel(MoPubLog.LogLevel.INFO);
        MoPub.initializeSdk(this.context, configBuilder.build(), this);

    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        Log.e("test_ads_fb_admob_mopub", "onBannerLoaded: ");
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        Log.e("test_ads_fb_admob_mopub", "onBannerFailed: " + moPubErrorCode);
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        Log.e("test_ads_fb_admob_mopub", "onBannerClicked: ");
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        Log.e("test_ads_fb_admob_mopub", "onBannerExpanded: ");
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        Log.e("test_ads_fb_admob_mopub", "onInitializationFinished: ");
    }


    @Override
    public void onInitializationFinished() {
        // The request waits for this callback so it is made only after SDK init completes.
        banner.loadAd();
    }


}
