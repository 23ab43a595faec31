/*
 * Simulates an incoming audio call screen that shows an incoming layout, then an answered layout,
 * then an ended state, and loads and shows interstitial ads around it. onCreate opens the config
 * store and calls setupIncomingCall, which inflates the first layout, picks an ad loader and
 * starts a background connect task. Button clicks in onClick move between layouts, stop ringing
 * and vibration, schedule timer and player tasks on two handlers, and play an end tone. The
 * adShown flag, set when a call ends, feeds back into the next setupIncomingCall's ad choice, and
 * onDestroy releases every loader, handler task and sound.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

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
import app.view.task.AnswerTimeoutTask;
import app.view.task.ConnectCallTask;
import app.view.task.CreatePlayerTask;
import app.view.task.CallLayoutSetup;
import app.view.task.DismissAndFinishClick;
import app.view.task.DismissDialogClick;

import util.NetworkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mac.os.clay.chad.call.video.chat.audio.R;

public class CallView extends AppCompatActivity implements View.OnClickListener {

    public LayoutInflater inflater;
    public RelativeLayout rootLayout;
    public TextView secondCallLabel;
    /**
     * Runs only the answer timeout task; uiHandler runs the player task, so each can be cancelled
     * separately.
     */
    public final Handler timeoutHandler;
    public Runnable answerTimeoutTask;
    public Runnable ringTimeoutTask;
    public final Handler uiHandler;
    public Ringtone ringtone;
    public PlayerHolder toneController;
    public Vibrator vibrator;
    public AdMobInterstitialLoader adLoader;
    public FacebookInterstitialLoader facebookAdLoader;
    public MoPubInterstitialLoader mopubAdLoader;
    public AdConfigSource configStore;
    public CatLoadingDialog loadingView;
    public boolean adShown;
    public String appName;
    public EncryptedMediaLoader appDecryptor;

    public CallView() {
        this.ringTimeoutTask = null;
        this.adShown = false;
        // Both handlers bind to the looper of the thread constructing the activity, so posted
        // tasks run on that thread.
        this.uiHandler = new Handler(Looper.myLooper());
        this.timeoutHandler = new Handler(Looper.myLooper());
    }

    @Override
    public void onBackPressed() {
        // The no layout gets a DismissDialogClick holding the dialog; the yes layout gets a
        // DismissAndFinishClick holding both the dialog and this activity.
        BackConfirmDialog dialog = new BackConfirmDialog(this, "Do you want Quit Call Audio");
        dialog.show();
        dialog.noLayout.setOnClickListener(new DismissDialogClick(dialog));
        dialog.yesLayout.setOnClickListener(new DismissAndFinishClick(this, dialog));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.accept_button_audio_animal_dog) {
            // Answering replaces the incoming layout with the in-call layout, so views looked up
            // afterwards come from the new layout.
            this.rootLayout.removeAllViews();
            this.rootLayout.addView(this.inflater.inflate(R.layout.audio_call_layout_second, null));
            this.setCallerName();

            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
                // Nulling the ringtone makes the later end-call branches skip stopping it again.
                ringtone = null;
            }

            if (vibrator != null) {
                vibrator.cancel();
            }

            answerTimeoutTask = new AnswerTimeoutTask(this);
            // With a 10 ms delay the answer timeout task starts almost at once but still after
            // this click handler returns.
            timeoutHandler.postDelayed(answerTimeoutTask, 10);
            toneController = new PlayerHolder();
            ringTimeoutTask = new CreatePlayerTask(this);
            // Kept in ringTimeoutTask so the finish button can cancel it if the call ends within
            // the first second.
            uiHandler.postDelayed(ringTimeoutTask, 1000);
            // These ids exist only in the in-call layout just inflated, so they are looked up here
            // and not in setupIncomingCall.
            secondCallLabel = findViewById(R.id.second_cal_animal_dog);
            CircleButton finishCall = findViewById(R.id.finish_call_audio_animal_dog);
            finishCall.setOnClickListener(this);
        } else if (id == R.id.end_incoming_audio_animal_dog) {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
                ringtone = null;
            }

            if (answerTimeoutTask != null) {
                // The task is posted only on timeoutHandler, and removing it from a handler that
                // never held it does nothing.
                uiHandler.removeCallbacks(answerTimeoutTask);
                timeoutHandler.removeCallbacks(answerTimeoutTask);
            }

            if (toneController != null) {
                // Any player from an earlier state is released before toneController is replaced
                // below.
                toneController.release();
            }

            if (vibrator != null) {
                vibrator.cancel();
            }

            // Play the end-of-call tone, then continue once it completes
            PlayerHolder p = new PlayerHolder();
            toneController = p;
            CallLayoutSetup s = new CallLayoutSetup(this);
            p.release();
            p.mediaPlayer = MediaPlayer.create(this, R.raw.endcall_1);
            // When the end tone completes, the listener receives the holder and the layout setup
            // task, so the next screen follows the tone rather than the click.
            p.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(p, s));
            p.mediaPlayer.start();

            // Only the first non-null loader is shown, in the order adLoader, facebookAdLoader,
            // mopubAdLoader.
            if (adLoader != null) {
                adLoader.showAfterDelay();
                // adShown copies the loader's loaded flag; once true, later setupIncomingCall
                // calls skip the first loader branch.
                adShown = adLoader.loaded;
            } else {
                if (facebookAdLoader != null) {
                    facebookAdLoader.showAfterDelay();
                } else {
                    if (mopubAdLoader != null) {
                        mopubAdLoader.showAfterDelay();
                    }
                }
            }
        } else if (id == R.id.finish_call_audio_animal_dog) {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
                ringtone = null;
            }

            if (answerTimeoutTask != null) {
                uiHandler.removeCallbacks(answerTimeoutTask);
                timeoutHandler.removeCallbacks(answerTimeoutTask);
            }
            // A player task still pending would replace the end tone below.
            uiHandler.removeCallbacks(ringTimeoutTask);

            if (toneController != null) {
                toneController.release();
            }

            if (vibrator != null) {
                vibrator.cancel();
            }

            PlayerHolder p = new PlayerHolder();
            toneController = p;
            CallLayoutSetup s = new CallLayoutSetup(this);
            p.release();
            p.mediaPlayer = MediaPlayer.create(this, R.raw.endcall_1);
            p.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(p, s));
            p.mediaPlayer.start();

            if (adLoader != null) {
                adLoader.showAfterDelay();
                adShown = adLoader.loaded;
            } else {
                if (facebookAdLoader != null) {
                    facebookAdLoader.showAfterDelay();
                } else {
                    if (mopubAdLoader != null) {
                        mopubAdLoader.showAfterDelay();
                    }
                }
            }
        } else if (id == R.id.accept_new_call_button_audio_animal_dog) {
            // Re-enters the incoming-call setup, which clears the current layout and loads an ad
            // again.
            setupIncomingCall();
        } else if (id == R.id.cencel_button_audio_animal_dog) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_call_layout);

        rootLayout = findViewById(R.id.root_call);
        inflater = LayoutInflater.from(this);

        ChatDatabaseHelper db = new ChatDatabaseHelper(this);

        AdConfigSource store = new AdConfigSource(this);

        // The store is attached to the database before setupIncomingCall, which reads all its
        // cursors from this store.
        store.attach(db);

        this.configStore = store;
        setupIncomingCall();
    }

    public final void setupIncomingCall() {
        // The ended-call layout is cleared first, so only the incoming layout's views are found.
        rootLayout.removeAllViews();
        rootLayout.addView(this.inflater.inflate(R.layout.audio_call_layout_first, null));
        CircleButton accept = findViewById(R.id.accept_button_audio_animal_dog);
        accept.setOnClickListener(this);
        CircleButton endCall = findViewById(R.id.end_incoming_audio_animal_dog);
        endCall.setOnClickListener(this);
        this.setCallerName();

        // AdMob is used only while the value from NetworkUtils.getAdsNumber is below 2 and no AdMob ad has been shown.
        // Otherwise any existing AdMob loader is released and another network is chosen.
        if (NetworkUtils.getAdsNumber(this) < 2 && !adShown) {
            if (adLoader != null) {
                // A loader from an earlier call is released before a new one replaces it.
                adLoader.release();
            }
            adLoader = new AdMobInterstitialLoader(this, configStore);
            adLoader.load();
        } else {

            if (adLoader != null) {
                adLoader.release();
                adLoader = null;
            }

            // The configured ad network decides which interstitial loader is used
            Cursor network = configStore.getNetworkCursor();
            // The column value, such as "facebook", selects the branch below; any other value
            // falls through to the MoPub loader.
            String networkId = network.getString(network.getColumnIndex("networking"));
            network.close();
            Log.e("facebookAds", "ads id: " + networkId);

            if (networkId.equals("facebook")) {
                Cursor c = this.configStore.getFacebookCursor();
                String id = c.getString(c.getColumnIndex("faceBookIntersial"));
                c.close();
                Log.e("facebookAds", "ads id: " + id);
                Log.e("facebookAds", networkId);
                facebookAdLoader = new FacebookInterstitialLoader(this, id);
                facebookAdLoader.load();
            } else {
                Cursor ad = configStore.getMopubCursor();
                String adId = ad.getString(ad.getColumnIndex("mopubIntersial"));
                ad.close();
                mopubAdLoader = new MoPubInterstitialLoader(this, adId);
                mopubAdLoader.load();
                // This loader is both loaded and asked for an ad here, unlike the facebookAdLoader
                // branch, which only calls load.
                mopubAdLoader.requestAd();
            }
        }

        Cursor name = configStore.getDecryptionCursor();
        // The column value is passed, together with the constant 2, into the EncryptedMediaLoader
        // built next.
        appName = name.getString(name.getColumnIndex("decryptingApplication"));
        name.close();
        appDecryptor = new EncryptedMediaLoader(this, appName, 2);

        // A new single-thread pool runs the connect task off the main thread; mainHandler lets
        // that task post its results back to the main looper.
        final ExecutorService loadingPool = Executors.newSingleThreadExecutor();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The loading dialog is assigned before the connect task is submitted.
        loadingView = new CatLoadingDialog(R.layout.catloading_main);
        loadingPool.execute(new ConnectCallTask(this, mainHandler));
        // shutdown lets the already submitted task run to completion while refusing further tasks,
        // so the worker thread ends once that task finishes.
        loadingPool.shutdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (configStore != null) {
            // Each resource is closed or released only if it was created.
            configStore.close();
        }

        if (adLoader != null) {
            adLoader.release();
        }

        if (facebookAdLoader != null) {
            facebookAdLoader.release();
        }
        if (mopubAdLoader != null) {
            mopubAdLoader.release();
        }

        // Tones, vibration and the pending timer and player tasks end with the screen.
        uiHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (toneController != null) {
            toneController.release();
        }
        if (ringtone != null) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public final void setCallerName() {
        // The view is found in whichever layout is currently attached, so both the incoming and
        // the in-call layout need this id.
        TextView caller = findViewById(R.id.name_incalling_audio_animal_dog);
        caller.setText("chad wild");
    }
}
