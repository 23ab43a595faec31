/*
 * Runs the start menu, where six buttons lead to the audio call, video call and chat screens, the
 * store, a rating page and a share sheet. onCreate reads the ad network name once from the ad
 * settings table, keeps it in str_network and shows a Facebook or MoPub banner in the ad
 * container. onDestroy uses the same str_network to choose which banner to destroy, so the field
 * must never change between the two. onClick either starts a screen itself and returns, or sets an
 * intent that the final startActivity call launches.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.loader.FacebookBannerListener;
import app.ads.loader.MoPubBannerLoader;
import app.storage.AdConfigSource;
import app.storage.ChatDatabaseHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import mac.os.clay.chad.call.video.chat.audio.R;

public class ChoseView extends AppCompatActivity implements View.OnClickListener {

    public AdConfigSource adConfigHelper;
    public RelativeLayout adContainer;
    /**
     * Any value other than "facebook" selects the MoPub banner, both here and in onDestroy.
     */
    public String str_network;
    public FacebookBannerListener facebookBanner;
    public MoPubBannerLoader mopubBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_layout);
        findViewById(R.id.call_main_button_animal_dog).setOnClickListener(this);
        findViewById(R.id.video_main_button_animal_dog).setOnClickListener(this);
        findViewById(R.id.message_main_button_animal_dog).setOnClickListener(this);
        findViewById(R.id.more_app_button_animal_dog).setOnClickListener(this);
        findViewById(R.id.share_app_button_animal_dog).setOnClickListener(this);
        findViewById(R.id.like_app_button_animal_dog).setOnClickListener(this);
        adContainer = findViewById(R.id.layout_ads_among_us);
        final AdConfigSource adSource = new AdConfigSource(this);
        // The helper is created from the source's own context and then opened writable, in one
        // statement.
        adSource.database = (adSource.helper = new ChatDatabaseHelper(adSource.context)).getWritableDatabase();
        adConfigHelper = adSource;
        Cursor cursor = adConfigHelper.getNetworkCursor();
        Cursor adCursor;
        // Read from the network cursor as returned, without moving it, then closed straight away.
        str_network = cursor.getString(cursor.getColumnIndex("networking"));
        cursor.close();
        if (str_network.equals("facebook")) {

            Log.i("Alex_mopub",
                    "facebook: ");

            adCursor = adConfigHelper.getFacebookCursor();
            String faceBookBannerID = adCursor.getString(adCursor.getColumnIndex("faceBookBanner"));
            FacebookBannerListener banner = new FacebookBannerListener(this, adContainer, faceBookBannerID);
            facebookBanner = banner;
            // The banner object is new here, so this check only matters if its constructor already
            // made an AdView.
            AdView oldAdView = banner.adView;
            if (oldAdView != null) {
                oldAdView.destroy();
                banner.adView = null;
            }
            // Builds a 50 dp-high banner for the stored placement ID and adds it to the container
            // before loading.
            AdView newAdView = banner.adView = new AdView(banner.context, banner.placementId, AdSize.BANNER_HEIGHT_50);
            banner.container.addView(newAdView);
            AdView adView = banner.adView;
            // The banner object itself is the listener for load results.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(banner).build());
        } else {

            Log.i("Alex_mopub",
                    "mopub: ");

            adCursor = adConfigHelper.getMopubCursor();
                String mopubBannerId = adCursor.getString(adCursor.getColumnIndex("mopubBanner"));
                mopubBanner = new MoPubBannerLoader(this, mopubBannerId);
                // The MoPub banner view is added to the container as soon as it is created.
                adContainer.addView(mopubBanner.banner);
            }
            // Whichever ad ID cursor was opened in the two branches is closed here.
            adCursor.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (str_network.equals("facebook")) {
            FacebookBannerListener banner = facebookBanner;
            AdView adView = banner.adView;
            if (adView != null) {
                adView.destroy();
                banner.adView = null;
            }
        } else {
            // In the MoPub case the banner was set in onCreate, and its view is destroyed here.
            mopubBanner.banner.destroy();
        }
        if (adConfigHelper != null) {
            adConfigHelper.close();
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null only on paths that return before the final startActivity.
        Intent intent = null;
        if (view.getId() == R.id.call_main_button_animal_dog) {
            intent = new Intent(this, CallView.class);
        } else if (view.getId() == R.id.video_main_button_animal_dog) {
            // VideoView opens only once the camera permission is granted; the method returns at
            // once because the permission result arrives through the listener.
            Dexter.withActivity(this)
                    .withPermissions(
                            "android.permission.CAMERA"
                    )
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Intent intent = new Intent(ChoseView.this, VideoView.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                            token.continuePermissionRequest();
                        }
                    }).onSameThread()
                    .check();
            return;
        } else if (view.getId() == R.id.message_main_button_animal_dog) {
            intent = new Intent(this, ChatView.class);
        } else if (view.getId() == R.id.more_app_button_animal_dog) {
            try {
                // The store app is tried first; if no activity handles the market link, the web
                // address is opened at the end instead.
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://search?q=pub:Sample Apps Studio")));
                return;
            } catch (ActivityNotFoundException e) {
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample Apps Studio"));
            }
        } else if (view.getId() == R.id.like_app_button_animal_dog) {
            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
            // NO_HISTORY keeps the store page out of the back stack, and MULTIPLE_TASK lets it
            // open in a new task.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(marketIntent);
                return;
            } catch (ActivityNotFoundException e2) {
                // The web fallback for the same package is launched by the final startActivity
                // call.
                intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            }
        } else if (view.getId() == R.id.share_app_button_animal_dog) {
            // The share text is this app's store address, and the chooser lets the user pick the
            // target app.
            intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            String str = "http://play.google.com/store/apps/details?id=" + getPackageName();
            intent.putExtra("android.intent.extra.SUBJECT", "Enjoy with fake call from chad wild");
            intent.putExtra("android.intent.extra.TEXT", str);
            startActivity(Intent.createChooser(intent, "Share via"));
            return;
        } else {
            // Clicks from any other view are ignored.
            return;
        }
        startActivity(intent);
    }
}
