/*
 * Checks ChoseView, the chooser screen. Its banner comes from the network stored in tablePrincipal
 * and is dropped on destroy, and each button starts the expected screen, share chooser or store
 * intent.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.Manifest;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.mopub.mobileads.MoPubView;

import mac.os.clay.chad.call.video.chat.audio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.KEY;
import static support.Screens.noStoreApp;
import static support.Screens.saveConfig;

@RunWith(RobolectricTestRunner.class)
public class ChoseViewTest {

    /**
     * Clicks the button and returns the next intent the activity started, or null if it started
     * none.
     */
    private static Intent press(ChoseView chooser, int button) {
        chooser.findViewById(button).performClick();
        return shadowOf(chooser).getNextStartedActivity();
    }

    @Test
    public void theConfiguredNetworksBannerLivesWithTheScreen() {
        saveConfig(KEY, "facebook");
        ActivityController<ChoseView> controller = Robolectric.buildActivity(ChoseView.class).setup();
        RelativeLayout ads = controller.get().findViewById(R.id.layout_ads_among_us);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // Destroying the screen must clear the banner's adView reference.
        controller.destroy();
        assertNull(controller.get().facebookBanner.adView);

        // With the column set to mopub, a new screen adds a MoPubView in the same container.
        support.Screens.db().execSQL("UPDATE tablePrincipal SET networking = 'mopub'");
        ChoseView chooser = Robolectric.buildActivity(ChoseView.class).setup().get();
        assertTrue(((RelativeLayout) chooser.findViewById(R.id.layout_ads_among_us)).getChildAt(0) instanceof MoPubView);
    }

    @Test
    public void buttonsOpenTheScreensTheStoreAndTheShareSheet() {
        saveConfig(KEY, "facebook");
        ChoseView chooser = Robolectric.buildActivity(ChoseView.class).setup().get();
        String listing = "http://play.google.com/store/apps/details?id=" + chooser.getPackageName();
        assertEquals(CallView.class.getName(), press(chooser, R.id.call_main_button_animal_dog).getComponent().getClassName());
        assertEquals(ChatView.class.getName(), press(chooser, R.id.message_main_button_animal_dog).getComponent().getClassName());
        // The camera permission is granted first, since the video button is expected to start
        // VideoView.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(VideoView.class.getName(), press(chooser, R.id.video_main_button_animal_dog).getComponent().getClassName());

        // Share wraps an inner intent in a chooser, and the inner intent's text is the web listing
        // address.
        Intent share = press(chooser, R.id.share_app_button_animal_dog);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(listing, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Like opens the store details page. More apps opens a store publisher search.
        assertEquals("market://details?id=" + chooser.getPackageName(), press(chooser, R.id.like_app_button_animal_dog).getDataString());
        assertTrue(press(chooser, R.id.more_app_button_animal_dog).getDataString().startsWith("market://search?q=pub:"));

        // no store app: the web pages
        noStoreApp(listing);
        // Without a store app, like falls back to the web listing.
        assertEquals(listing, press(chooser, R.id.like_app_button_animal_dog).getDataString());
    }
}
