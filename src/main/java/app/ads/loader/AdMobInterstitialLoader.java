/*
 * Loads an AdMob interstitial whose unit id comes from a config cursor, and on failure falls back
 * to a Facebook or MoPub loader chosen by the stored network name. load() starts the request, and
 * showAfterDelay() shows an overlay when an ad is ready. After 5000 ms it hands off to
 * InterstitialShowTask, which shows the AdMob ad or else a fallback. The cursor field is reused
 * for each config read and closed after each one. release() drops the AdMob ad and releases
 * whichever fallback loaders exist.
 */
package app.ads.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.loading.CatLoadingDialog;
import app.storage.AdConfigSource;

import mac.os.clay.chad.call.video.chat.audio.R;

public class AdMobInterstitialLoader extends InterstitialAdLoadCallback {

    public InterstitialAd interstitialAd;
    public final Context context;
    public AdConfigSource configSource;
    public Cursor cursor;
    public FacebookInterstitialLoader facebookLoader;
    public MoPubInterstitialLoader mopubLoader;
    public final CatLoadingDialog loadingOverlay;
    /**
     * Starts true before any load; onAdFailedToLoad sets it false and onAdLoaded sets it back to
     * true.
     */
    public boolean loaded = true;

    public AdMobInterstitialLoader(Context ctx, AdConfigSource source) {
        this.context = ctx;
        this.configSource = source;
        this.loadingOverlay = new CatLoadingDialog(R.layout.catloading_loading_ads);
    }

    public void release() {
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
        }
        FacebookInterstitialLoader fbLoader = this.facebookLoader;
        if (fbLoader != null) {
            fbLoader.release();
        }
        MoPubInterstitialLoader mpLoader = this.mopubLoader;
        if (mpLoader != null) {
            mpLoader.release();
        }
    }

    public void load() {
        MobileAds.initialize(this.context, NoOpInitListener.instance);
        AdRequest request = new AdRequest.Builder().build();
        this.cursor = this.configSource.getAdmobConfig();
        // Reads the unit id from the cursor's current row, and the cursor is closed before the
        // request is sent.
        String adUnitId = this.cursor.getString(this.cursor.getColumnIndex("admobInterstial"));
        this.cursor.close();
        Log.e("TAG_ADMOB", adUnitId);
        // Passes this as the load callback, so the outcome arrives in onAdLoaded or
        // onAdFailedToLoad.
        InterstitialAd.load(this.context, adUnitId, request, this);
    }

    public void showAfterDelay() {
        if (this.interstitialAd != null) {
            // The overlay appears only when an AdMob ad is already loaded, and the context must be
            // an AppCompatActivity or this cast throws.
            this.loadingOverlay.show(((AppCompatActivity) this.context).getSupportFragmentManager(), "");
            this.loadingOverlay.setCancelable(false);
        }
        // Posted whether or not an ad exists, so a fallback loader still gets shown. new Handler()
        // binds to the calling thread's Looper, so this must run on a thread that has one.
        new Handler().postDelayed(new InterstitialShowTask(this), 5000);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e("test_ads_fb_admob_mopub", "admob: " + loadAdError.getMessage());
        this.interstitialAd = null;
        this.loaded = false;
        this.cursor = this.configSource.getNetworkCursor();
        // Only the exact, case-sensitive value facebook selects Facebook; any other value falls
        // through to MoPub.
        if (this.cursor.getString(this.cursor.getColumnIndex("networking")).equals("facebook")) {
            this.cursor.close();
            this.cursor = this.configSource.getFacebookCursor();
            String placementId = this.cursor.getString(this.cursor.getColumnIndex("faceBookIntersial"));
            this.cursor.close();
            this.facebookLoader = new FacebookInterstitialLoader(this.context, placementId);
            this.facebookLoader.load();
            return;
        }
        this.cursor.close();
        this.cursor = this.configSource.getMopubCursor();
        String mopubId = this.cursor.getString(this.cursor.getColumnIndex("mopubIntersial"));
        this.cursor.close();
        this.mopubLoader = new MoPubInterstitialLoader(this.context, mopubId);
        this.mopubLoader.load();
        // load() only builds the MoPub object and starts SDK init, so requestAd() is needed to
        // actually fetch the ad.
        this.mopubLoader.requestAd();
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        super.onAdLoaded(loadedAd);
        this.interstitialAd = loadedAd;
        this.loaded = true;
        Log.e("test_ads_fb_admob_mopub", "admob: onAdLoaded");
    }
}
