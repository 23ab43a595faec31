/*
 * Runs a simulated video call whose screens swap inside the container layout: incoming call with
 * ringtone, in-call with front-camera preview beside a decrypted video, and ended call with camera
 * preview, an interstitial ad and an end-call sound. From the ended screen the user can start
 * another incoming call or leave. onCreate reads the application name from the config database,
 * builds the EncryptedMediaLoader, starts an ad load and hands the rest of the setup to
 * ConnectVideoTask on a background thread. One camera field is shared across screens. It is
 * released before each reopen, and the SurfaceHolder callbacks attach it to whichever preview
 * surface is current.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Insets;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.MediaCompletionListener;
import app.ads.core.PlayerHolder;
import app.ads.loader.AdMobInterstitialLoader;
import app.ads.loader.FacebookInterstitialLoader;
import app.ads.loader.MoPubInterstitialLoader;
import app.loading.CatLoadingDialog;
import app.network.EncryptedMediaLoader;
import app.storage.AdConfigSource;
import app.storage.ChatDatabaseHelper;
import app.ui.dialog.BackConfirmDialog;
import app.view.task.ConfirmExitClick;
import app.view.task.ConnectVideoTask;
import app.view.task.DismissVideoClick;
import app.view.task.VideoCompletionListener;

import util.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mac.os.clay.chad.call.video.chat.audio.R;

public class VideoView extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Read from the "decryptingApplication" column in onCreate, passed to the media loader, and
     * read again at the end of every loadAds call.
     */
    public String applicationName;
    public LayoutInflater inflater;
    public int screenWidth;
    public int screenHeight;
    public VideoViewCustom videoView;
    /**
     * Reused for each config query. Every use reads one column from the current row and then
     * closes it.
     */
    public Cursor cursor;
    public MoPubInterstitialLoader mopubAd;
    public AdMobInterstitialLoader primaryAd;
    public FacebookInterstitialLoader facebookAd;
    public CatLoadingDialog loadingIndicator;
    /**
     * Holds at most one open front camera. It is released before Camera.open is called again and
     * in onDestroy.
     */
    public Camera camera;
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;
    public LinearLayout container;
    /**
     * Its tempFile is the video played on the in-call screen.
     */
    public EncryptedMediaLoader mediaLoader;
    public Ringtone ringtone;
    public AdConfigSource databaseHelper;
    /**
     * Copied from the primary loader's loaded flag when the ended screen shows an ad. Once true,
     * loadAds stops choosing the primary loader.
     */
    public boolean adLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_layout);
        // The system picks the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }
        } else {
            // FLAG_FULLSCREEN hides the status bar before API 30.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        ChatDatabaseHelper chatDatabaseHelper = new ChatDatabaseHelper(this);
        AdConfigSource adConfigSource = new AdConfigSource(this);
        adConfigSource.attach(chatDatabaseHelper);
        databaseHelper = adConfigSource;
        // getString is called without moving the cursor, so the cursor must already be on a row.
        cursor = adConfigSource.getDecryptionCursor();
        applicationName = cursor.getString(cursor.getColumnIndex("decryptingApplication"));
        cursor.close();
        // The media loader is built only after applicationName is read, because it takes that name
        // as an argument.
        mediaLoader = new EncryptedMediaLoader(this, applicationName, 1);
        loadAds();

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // loadingIndicator is set before the task is submitted, so the task sees it through this
        // activity.
        loadingIndicator = new CatLoadingDialog(R.layout.catloading_main);
        executorService.execute(new ConnectVideoTask(this, handler));
        // The executor accepts no more tasks but finishes ConnectVideoTask.
        executorService.shutdown();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back only opens the confirm dialog. "No" dismisses it, and "Yes"
        // goes to ConfirmExitClick with this activity.
        BackConfirmDialog dialog = new BackConfirmDialog(this, "Do you want Quit Call Audio");
        dialog.show();
        dialog.noLayout.setOnClickListener(new DismissVideoClick(dialog));
        dialog.yesLayout.setOnClickListener(new ConfirmExitClick(this, dialog));
    }

    /**
     * Replaces the container's content with the incoming-call layout. container and inflater must
     * already be set when this runs.
     */
    public final void showIncomingCall() {
        container.removeAllViews();
        container.addView(inflater.inflate(R.layout.video_call_layout_first, null));
        findViewById(R.id.accept_button_video_animal_dog).setOnClickListener(this);
        findViewById(R.id.end_incoming_animal_dog).setOnClickListener(this);
        ((TextView) findViewById(R.id.name_incalling_video_animal_dog)).setText("chad wild");
        // The ringtone URI points at a raw resource in this package and is built from the package
        // name and the resource id.
        Uri ringtoneUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.iphone_1_3761);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
        // Kept in the ringtone field so the accept and end branches of onClick can stop it.
        ringtone.play();
    }

    @Override
    public void onClick(View view) {
        // Accept moves to the in-call layout. From here on, surfaceView and videoView refer to
        // views in that layout.
        if (view.getId() == R.id.accept_button_video_animal_dog) {
            container.removeAllViews();
            container.addView(inflater.inflate(R.layout.video_call_layout_second, null));
            findViewById(R.id.finish_video_among_us).setOnClickListener(this);
            surfaceView = findViewById(R.id.surfaceCam);
            videoView = findViewById(R.id.video_play);
            FrameLayout frameLayout = findViewById(R.id.preview_among_us);
            NetworkUtils.configureView(frameLayout, 2, false, null, 4);
            NetworkUtils.configureView(frameLayout, 4, false, null, 6);
            NetworkUtils.configureView(frameLayout, 0, false, null, 7);

            // The camera and video setup below run only while ringtone is non-null. The field is
            // cleared only when the tone was still playing.
            if (ringtone != null) {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                    ringtone = null;
                }
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(this);
                // A device without a front camera gets -1 back, so the video still plays but no
                // camera is opened.
                int frontCameraId = findFrontCamera();
                // findFrontCamera returns -1 when there is no front camera, and then the preview
                // is skipped. Otherwise the preview is rotated 90 degrees. A camera still held from
                // the ended-call screen is released first, or opening it again fails.
                if (frontCameraId >= 0) {
                    if (camera != null) {
                        camera.release();
                    }
                    camera = Camera.open(frontCameraId);
                    camera.setDisplayOrientation(90);
                }
                videoView.setVideoURI(Uri.fromFile(mediaLoader.tempFile));

                // On API 30 and later the size is the window bounds minus system-bar insets. For
                // example, bounds of 1080x2400 with side insets of 0, a top inset of 80 and a
                // bottom inset of 120 give 1080x2200. Older versions use the display metrics
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
                    Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                    screenWidth = windowMetrics.getBounds().width() - insets.left - insets.right;
                    screenHeight = windowMetrics.getBounds().height() - insets.top - insets.bottom;
                } else {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    screenWidth = displayMetrics.widthPixels;
                    screenHeight = displayMetrics.heightPixels;
                }
                // These fields are the size VideoViewCustom reports from onMeasure, so they must
                // be set before the next layout pass. setFixedSize gives the surface the same
                // size.
                videoView.measuredHeight = screenHeight;
                videoView.measuredWidth = screenWidth;
                videoView.getHolder().setFixedSize(screenWidth, screenHeight);
                videoView.start();
                // VideoCompletionListener gets this activity and handles the end of the clip.
                videoView.setOnCompletionListener(new VideoCompletionListener(this));
            }
        } else if (view.getId() == R.id.accept_new_call_button_audio_animal_dog) {
            if (camera != null) {
                camera.stopPreview();
            }
            if (videoView != null && videoView.isPlaying()) {
                videoView.suspend();
            }
            showIncomingCall();
            loadAds();
        } else if (view.getId() == R.id.cencel_button_audio_animal_dog) {
            if (camera != null) {
                camera.stopPreview();
            }
            if (videoView != null && videoView.isPlaying()) {
                videoView.suspend();
            }
            finish();
        } else if (view.getId() == R.id.end_incoming_animal_dog || view.getId() == R.id.finish_video_among_us) {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
                ringtone = null;
            }
            container.removeAllViews();
            container.addView(inflater.inflate(R.layout.video_call_layout_tree, null));
            surfaceView = findViewById(R.id.video_cam);
            findViewById(R.id.accept_new_call_button_audio_animal_dog).setOnClickListener(this);
            findViewById(R.id.cencel_button_audio_animal_dog).setOnClickListener(this);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            int frontCameraId = findFrontCamera();
            if (frontCameraId >= 0) {
                if (camera != null) {
                    camera.release();
                }
                camera = Camera.open(frontCameraId);
                camera.setDisplayOrientation(90);
            }
            // Only the first non-null loader is shown, in this order: primary, then the other two.
            // adLoaded is updated only from the primary loader.
            if (primaryAd != null) {
                primaryAd.showAfterDelay();
                adLoaded = primaryAd.loaded;
            } else if (facebookAd != null) {
                facebookAd.showAfterDelay();
            } else if (mopubAd != null) {
                mopubAd.showAfterDelay();
            }
            PlayerHolder playerHolder = new PlayerHolder();
            // The new holder is released before its player is assigned. The completion listener
            // receives the holder, so it can handle the player once the sound ends.
            playerHolder.release();
            playerHolder.mediaPlayer = MediaPlayer.create(this, R.raw.endcall_1);
            playerHolder.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(playerHolder, null));
            playerHolder.mediaPlayer.start();
        }
    }

    /**
     * Uses the primary loader while the stored ad count is below 2 and no primary ad has loaded.
     * With the counter reset to 0 on launch, the first call takes this path. Otherwise the primary
     * loader is dropped and the "networking" config value chooses between the other two loaders,
     * each loaded with its own ad id from the database.
     */
    public final void loadAds() {
        if (NetworkUtils.getAdsNumber(this) < 2 && !adLoaded) {
            if (primaryAd != null) {
                primaryAd.release();
            }
            // Any earlier primary loader is released first, so only one primary instance is live
            // at a time.
            primaryAd = new AdMobInterstitialLoader(this, databaseHelper);
            primaryAd.load();
        } else {
            if (primaryAd != null) {
                primaryAd.release();
                primaryAd = null;
            }
            cursor = databaseHelper.getNetworkCursor();
            String networkName = cursor.getString(cursor.getColumnIndex("networking"));
            cursor.close();
            Log.e("facebookAds", "ads id: " + networkName);
            // Any network name other than "facebook" goes to the remaining loader, which also gets
            // requestAd() after load().
            if (networkName.equals("facebook")) {
                cursor = databaseHelper.getFacebookCursor();
                String facebookAdId = cursor.getString(cursor.getColumnIndex("faceBookIntersial"));
                cursor.close();
                Log.e("facebookAds", "ads id: " + facebookAdId);
                Log.e("facebookAds", networkName);
                facebookAd = new FacebookInterstitialLoader(this, facebookAdId);
                facebookAd.load();
            } else {
                cursor = databaseHelper.getMopubCursor();
                String mopubAdId = cursor.getString(cursor.getColumnIndex("mopubIntersial"));
                cursor.close();
                mopubAd = new MoPubInterstitialLoader(this, mopubAdId);
                mopubAd.load();
                mopubAd.requestAd();
            }
        }
        // Runs on both paths, so applicationName is refreshed from the database after every ad
        // load.
        cursor = databaseHelper.getDecryptionCursor();
        applicationName = cursor.getString(cursor.getColumnIndex("decryptingApplication"));
        cursor.close();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {
        Camera camera = this.camera;
        if (surfaceHolder.getSurface() != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception ignored) {}
            this.camera = camera;
            try {
                camera.setPreviewDisplay(surfaceHolder);
                this.camera.startPreview();
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onDestroy() {
        // Releases everything this activity opened: the config source, all three ad loaders, the
        // camera and the ringtone.
        super.onDestroy();
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        if (primaryAd != null) {
            primaryAd.release();
        }
        if (facebookAd != null) {
            facebookAd.release();
        }
        if (mopubAd != null) {
            mopubAd.release();
        }
        if (camera != null) {
            camera.release();
        }
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView stays null until the in-call screen is shown, so before that pause and resume
        // do nothing.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (IOException ignored) {}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {}

    /**
     * Returns the index of the first front-facing camera, or -1 if none. For example, with a back
     * camera at 0 and a front camera at 1, it returns 1.
     */
    public final int findFrontCamera() {
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }
}
