/*
 * Runs the launch screen: it resets the stored ad counter, opens the ad configuration database and
 * counts its saved rows, then sets up three particle-text titles. checkConnection then picks one
 * of three paths. When a network is connected, FetchConfigTask runs on a background thread with a
 * main-thread Handler. When the device is offline and nothing is saved, a connection dialog
 * appears. When it is offline with saved rows, the titles animate and OpenChoseScreenTask is
 * posted. databaseHelper, apiResponse and the title views are public fields that the task classes
 * receive through the activity.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.loading.CatLoadingDialog;
import app.network.ApiResponse;
import app.particles.base.ParticleBase;
import app.particles.config.ParticleSettings;
import app.storage.AdConfigSource;
import app.storage.ChatDatabaseHelper;
import app.ui.dialog.ConnectionCheckDialog;
import app.ui.dialog.SplashDialog;
import app.view.task.ContinueSplashClick;
import app.view.task.FetchConfigTask;
import app.view.task.OpenChoseScreenTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mac.os.clay.chad.call.video.chat.audio.R;

import solnoren.chat.video.video.dinger.call.chat.ben.particletextview.View.ParticleTextView;

public class SplashView extends AppCompatActivity {

    /**
     * One value drives two timings: each title's repeatTime (2000) and the delay before the next
     * screen opens (2000 + 800 = 2800 ms).
     */
    public long delayMillis = 2000;
    public AdConfigSource databaseHelper;
    /**
     * Set to 1 when tablePrincipal holds at least one row, otherwise 0. checkConnection reads it
     * to tell a first offline launch from one that has saved config.
     */
    public long hasSavedRows;
    public ParticleTextView titleView, fromView, wildView;

    public CatLoadingDialog loadingIndicator;
    public ChatDatabaseHelper chatDatabaseHelper;
    public ApiResponse apiResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        // Réinitialiser le compteur de publicités à chaque lancement
        SharedPreferences preferences = getSharedPreferences("adsPref", MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putInt("adsNumber", 0);
        // apply() writes to disk in the background, but later reads of "adsNumber" in this process
        // see 0 at once.
        preferencesEditor.apply();

        chatDatabaseHelper = new ChatDatabaseHelper(this);
        AdConfigSource adConfigSource = new AdConfigSource(this);
        // The config source wraps this database helper. Its helper field is queried just below,
        // and the same source is shared with apiResponse and closed in onDestroy.
        adConfigSource.attach(chatDatabaseHelper);
        databaseHelper = adConfigSource;
        // Counts rows before any network request, so the count covers only config saved on earlier
        // launches.
        long totalRows = DatabaseUtils.queryNumEntries(databaseHelper.helper.getReadableDatabase(), "tablePrincipal");
        hasSavedRows = totalRows > 0 ? 1 : 0;

        apiResponse = new ApiResponse(getBaseContext());
        // apiResponse gets the same config source as this activity rather than opening its own.
        apiResponse.holder = databaseHelper;

        loadingIndicator = new CatLoadingDialog(R.layout.catloading_main);

        // One ParticleBase instance is shared by all three title settings.
        ParticleBase particleBase = new ParticleBase();
        titleView = findViewById(R.id.particleTextView);
        ParticleSettings titleSettings = new ParticleSettings(null);
        titleSettings.content = "VIDEO CALL";
        // Each clamp keeps its value from going below its floor: percentage and density at 0,
        // repeatTime at -1. With the constants here they give 0.2, 0.07 and 2000.
        titleSettings.percentage = 0.2 < 0.0 ? 0.0 : 0.2;
        if (4.0f < 0.0f) {
            Log.e("ConfigWarning", "Particle radius should not be negative");
        }
        titleSettings.radius = 4.0f;
        titleSettings.duration = 120;
        titleSettings.density = 0.07 < 0.0 ? 0.0 : 0.07;
        titleSettings.minAnimTimeFactor = 8;
        titleSettings.maxAnimTimeFactor = 8;
        String[] titleColors = {"#B2B20A", "#B2B20A", "#B2B20A"};
        // An empty colour array would be passed on as null. The array here has three entries, so
        // it is kept.
        if (titleColors.length == 0) {
            Log.e("ConfigError", "The length of particleColorArray must bigger than 0!Has set it to random color array");
            titleColors = null;
        }
        titleSettings.particleColorArray = titleColors;
        titleSettings.particleType = particleBase;
        titleSettings.repeatTime = delayMillis < -1L ? -1L : delayMillis;
        // setConfig only stores the settings. Nothing moves until startParticleAnimations calls
        // startAnimation.
        titleView.setConfig(titleSettings);

        fromView = findViewById(R.id.particleTextView1);
        // Same settings as the title above except the content text.
        ParticleSettings fromSettings = new ParticleSettings(null);
        fromSettings.content = "FROM";
        fromSettings.percentage = 0.2 < 0.0 ? 0.0 : 0.2;
        if (4.0f < 0.0f) {
            Log.e("ConfigWarning", "Particle radius should not be negative");
        }
        fromSettings.radius = 4.0f;
        fromSettings.duration = 120;
        fromSettings.density = 0.07 < 0.0 ? 0.0 : 0.07;
        fromSettings.minAnimTimeFactor = 8;
        fromSettings.maxAnimTimeFactor = 8;
        String[] fromColors = {"#B2B20A", "#B2B20A", "#B2B20A"};
        if (fromColors.length == 0) {
            Log.e("ConfigError", "The length of particleColorArray must bigger than 0!Has set it to random color array");
            fromColors = null;
        }
        fromSettings.particleColorArray = fromColors;
        fromSettings.particleType = particleBase;
        fromSettings.repeatTime = delayMillis < -1L ? -1L : delayMillis;
        fromView.setConfig(fromSettings);

        wildView = findViewById(R.id.particleTextView2);
        // Same settings again, with only the content text changed.
        ParticleSettings wildSettings = new ParticleSettings(null);
        wildSettings.content = "CHAD WILD";
        wildSettings.percentage = 0.2 < 0.0 ? 0.0 : 0.2;
        if (4.0f < 0.0f) {
            Log.e("ConfigWarning", "Particle radius should not be negative");
        }
        wildSettings.radius = 4.0f;
        wildSettings.duration = 120;
        wildSettings.density = 0.07 < 0.0 ? 0.0 : 0.07;
        wildSettings.minAnimTimeFactor = 8;
        wildSettings.maxAnimTimeFactor = 8;
        String[] wildColors = {"#B2B20A", "#B2B20A", "#B2B20A"};
        if (wildColors.length == 0) {
            Log.e("ConfigError", "The length of particleColorArray must bigger than 0!Has set it to random color array");
            wildColors = null;
        }
        wildSettings.particleColorArray = wildColors;
        wildSettings.particleType = particleBase;
        wildSettings.repeatTime = delayMillis < -1L ? -1L : delayMillis;
        wildView.setConfig(wildSettings);

        // Must come after all three views are configured, because the offline-with-saved-rows path
        // starts their animations right away.
        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the config source opened in onCreate.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

    /**
     * Shows SplashDialog pinned to the bottom of the screen with the dim behind it cleared, and
     * plays a Flash animation on its decor view in 500 ms runs.
     */
    public final void showExitDialog() {
        SplashDialog splashDialog = new SplashDialog(this);
        Window dialogWindow = splashDialog.getWindow();
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the splash content behind the dialog at full brightness.
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(windowParams);
        YoYo.with(Techniques.Flash)
                .duration(500)
                .repeat(2)
                .playOn(splashDialog.getWindow().getDecorView());
        splashDialog.show();
        // The continue button gets its listener only after show(). ContinueSplashClick receives
        // both this activity and the dialog.
        splashDialog.continueButton.setOnClickListener(new ContinueSplashClick(this, splashDialog));
    }

    /**
     * Treats the device as online if any network reported by getAllNetworkInfo is CONNECTED. If
     * the ConnectivityManager is null, it counts as offline.
     */
    public final void checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    isConnected = true;
                    break;
                }
            }
        }
        if (isConnected) {
            // The task gets this activity and a Handler on the main Looper, so it can hand work
            // back to the UI thread.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executorService.execute(new FetchConfigTask(this, handler));
            // shutdown() lets the task already submitted run to the end but refuses any new ones,
            // so the single thread stops once the fetch is done.
            executorService.shutdown();
        } else if (hasSavedRows <= 0) {
            Dialog dialog = new ConnectionCheckDialog(this);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialogWindow.setAttributes(windowParams);
            dialog.show();
            YoYo.with(Techniques.Flash)
                    .duration(500)
                    .repeat(2)
                    .playOn(dialog.getWindow().getDecorView());
        } else {
            // The device is offline but config was saved earlier, so the splash carries on with
            // that data.
            startParticleAnimations();
        }
    }

    /**
     * Starts all three titles together and then opens the next screen after delayMillis + 800 ms
     * (2800 ms by default).
     */
    public final void startParticleAnimations() {
        titleView.startAnimation();
        fromView.startAnimation();
        wildView.startAnimation();
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new OpenChoseScreenTask(this), delayMillis + 800);
    }
}
