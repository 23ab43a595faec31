package app.view.task;

import android.media.MediaPlayer;
import android.net.Uri;

import app.ads.core.MediaReleaseListener;
import app.ads.core.PlayerHolder;
import solnoren.chat.video.video.dinger.call.chat.ben.view.CallView;

/**
 * Starts playing the decrypted file through the shared tone player.
 */
public final class CreatePlayerTask implements Runnable {
    public final CallView callView;

    @Override
    public final void run() {
        PlayerHolder player = this.callView.toneController;
        // Requires tempFile to have been set by a successful decrypt. Uri.fromFile rejects
        // null.
        Uri uri = Uri.fromFile(this.callView.appDecryptor.tempFile);
        PlayerHolder.CompletionCallback callback = EmptyPlayerCallback.INSTANCE;
        // The previous player is released before a new one is created, so two never play at once.
        player.release();
        player.mediaPlayer = MediaPlayer.create(this.callView.getBaseContext(), uri);
        // create returns null when the file cannot be opened or decoded; then nothing plays.
        if (player.mediaPlayer == null) {
            return;
        }
        // The listener gets the player and the no-op callback, so completion does nothing else.
        MediaReleaseListener listener = new MediaReleaseListener(player, callback);
        player.mediaPlayer.setOnCompletionListener(listener);
        player.mediaPlayer.start();
    }

    public CreatePlayerTask(CallView callView) {
        this.callView = callView;
    }
}
