/*
 * Starts ringing on the call screen once the call's sound has been decrypted. It dismisses the
 * loading dialog, plays a bundled raw ringtone and starts a repeating vibration. A null file skips
 * all of this, so the loading dialog shown by ConnectCallTask stays up.
 */
package app.view.task;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import java.io.File;
import java.util.Objects;

import mac.os.clay.chad.call.video.chat.audio.R;

import solnoren.chat.video.video.dinger.call.chat.ben.view.CallView;

public final class RingtoneAlertTask implements Runnable {
    public final File soundFile;

    public final CallView callView;

    @Override
    public final void run() {
        Objects.requireNonNull(callView);
        if (soundFile != null) {
            callView.loadingView.dismiss();
            Uri ringtoneUri = Uri
                    .parse("android.resource://" + callView.getPackageName() + "/" + R.raw.iphone_1_3761);
            callView.ringtone = RingtoneManager.getRingtone(callView.getApplicationContext(), ringtoneUri);
            callView.vibrator = (Vibrator) callView.getSystemService("vibrator");
            // The pattern waits 0 ms, vibrates for 100 ms, then pauses for 1000 ms. A repeat index
            // of 0 loops it from the start until it is cancelled.
            long[] pattern = {0, 100, 1000};
            callView.vibrator.vibrate(pattern, 0);
            callView.ringtone.play();
        }
    }

    public RingtoneAlertTask(CallView callView, File soundFile) {
        this.callView = callView;
        this.soundFile = soundFile;
    }
}
