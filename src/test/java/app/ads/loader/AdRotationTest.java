/*
 * Drives VideoView's interstitial loaders under Robolectric. The tests expect AdMob to serve first
 * and the network named in tablePrincipal to take over once the adsPref counter is 2. They also
 * expect an AdMob load failure to create a fallback loader for that same network. Each test starts
 * from a ringing video screen with facebook saved as the network.
 */
package app.ads.loader;

import com.google.android.gms.ads.LoadAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solnoren.chat.video.video.dinger.call.chat.ben.view.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static support.Screens.KEY;
import static support.Screens.db;
import static support.Screens.idleFor;
import static support.Screens.playableMedia;
import static support.Screens.saveConfig;
import static support.Screens.waitFor;

/** The interstitial rotation as the call screens run it (VideoView.loadAds). */
@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {
    private VideoView screen;

    @Before
    public void videoScreen() throws Exception {
        saveConfig(KEY, "facebook");
        playableMedia();
        screen = Robolectric.buildActivity(VideoView.class).setup().get();
        // waitFor polls until the ringtone is set, so every test starts after the screen's startup
        // has produced it.
        waitFor(() -> screen.ringtone != null);
    }

    /**
     * Reads the same key and default that NetworkUtils.getAdsNumber reads; mode 0 is MODE_PRIVATE.
     */
    private int adsShown() {
        return screen.getSharedPreferences("adsPref", 0).getInt("adsNumber", 0);
    }

    @Test
    public void adMobWhileUnderTwoShownThenTheConfiguredNetwork() {
        AdMobInterstitialLoader adMob = screen.primaryAd;
        assertNotNull(adMob);
        // A short idle comes before the delayed show. The 5000 ms idle is expected to cover the
        // delay, leaving one ad counted and the overlay removed.
        idleFor(10);
        adMob.showAfterDelay();
        idleFor(5000);
        assertEquals(1, adsShown());
        assertFalse(adMob.loadingOverlay.isAdded());

        // commit writes synchronously, so the next loadAds already sees 2 and drops the AdMob
        // loader.
        screen.getSharedPreferences("adsPref", 0).edit().putInt("adsNumber", 2).commit();
        screen.loadAds();
        assertNull(screen.primaryAd);
        assertNotNull(screen.facebookAd);
        // The capitalised value is expected to lead loadAds to the MoPub loader. So only the exact
        // lowercase value selects Facebook.
        db().execSQL("UPDATE tablePrincipal SET networking = 'Facebook'");
        screen.loadAds();
        assertNotNull(screen.mopubAd);
    }

    @Test
    public void anAdMobFailureHandsOverToTheConfiguredNetwork() {
        AdMobInterstitialLoader adMob = screen.primaryAd;
        // After this failure the loader must be unloaded and hold only the fallback for the stored
        // network.
        adMob.onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertFalse(adMob.loaded);
        assertNotNull(adMob.facebookLoader);
        assertNull(adMob.mopubLoader);
        idleFor(10);
        adMob.showAfterDelay();
        // 10 s covers the show delay. The counter staying at 0 shows that the test expects
        // fallback shows not to raise it.
        idleFor(10_000);
        assertFalse(adMob.facebookLoader.loadingOverlay.isAdded());
        assertEquals(0, adsShown());

        db().execSQL("UPDATE tablePrincipal SET networking = 'mopub'");
        // A loader built after the column changes picks the MoPub fallback instead.
        AdMobInterstitialLoader second = new AdMobInterstitialLoader(screen, screen.databaseHelper);
        second.onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertNotNull(second.mopubLoader);
        assertNull(second.facebookLoader);
    }

    @Test
    public void aFallbackReleasedByANewCallClosesItsOverlayAndShowsNothing() {
        // Each fallback network goes through the same sequence of fail, show, then release before
        // the delay ends.
        for (String network : new String[]{"facebook", "mopub"}) {
            db().execSQL("UPDATE tablePrincipal SET networking = ?", new Object[]{network});
            AdMobInterstitialLoader adMob = new AdMobInterstitialLoader(screen, screen.databaseHelper);
            adMob.onAdFailedToLoad(new LoadAdError(3, "no fill"));
            idleFor(10);
            adMob.showAfterDelay();
            // the screen takes a new call or closes before the delay ends
            adMob.release();
            // Idling past the delay after release must leave the matching fallback's overlay
            // detached.
            idleFor(10_000);
            assertFalse((network.equals("facebook") ? adMob.facebookLoader.loadingOverlay : adMob.mopubLoader.loadingOverlay).isAdded());
        }
    }
}
