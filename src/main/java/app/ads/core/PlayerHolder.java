/*
 * Owns one nullable MediaPlayer; release() frees it and clears the field, so a second call does
 * nothing.
 */
package app.ads.core;

import android.media.MediaPlayer;

public class PlayerHolder {

    public MediaPlayer mediaPlayer;

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface CompletionCallback {
        void onCompleted();
    }
}
