package app.ads.loader;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import util.NetworkUtils;


/**
 * Runs after the AdMob loader's delay and picks one source: the AdMob ad if present, else the
 * Facebook fallback, else the MoPub fallback, else nothing. Only the AdMob branch bumps the
 * adsNumber counter in the adsPref preferences.
 */
public final class InterstitialShowTask implements Runnable {

    public final AdMobInterstitialLoader owner;

    public InterstitialShowTask(AdMobInterstitialLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdMobInterstitialLoader inst = this.owner;
        if (inst.interstitialAd != null) {
            inst.loadingOverlay.dismiss();
            // The context must be an AppCompatActivity, or this cast throws.
            inst.interstitialAd.show((AppCompatActivity) inst.context);
            Context ctx = inst.context;
            SharedPreferences prefs = ctx.getSharedPreferences("adsPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Writes one more than what NetworkUtils.getAdsNumber returns, so 3 becomes 4; apply()
            // saves it asynchronously.
            editor.putInt("adsNumber", NetworkUtils.getAdsNumber(ctx) + 1);
            editor.apply();
            return;
        }
        FacebookInterstitialLoader fbLoader = inst.facebookLoader;
        if (fbLoader != null) {
            // Fallback loaders add their own delay and overlay, 5000 ms for Facebook and 4000 ms
            // for MoPub, before their ad can appear.
            fbLoader.showAfterDelay();
        } else {
            MoPubInterstitialLoader mopubLoader = inst.mopubLoader;
            if (mopubLoader != null) {
                mopubLoader.showAfterDelay();
            }
        }
    }
}
