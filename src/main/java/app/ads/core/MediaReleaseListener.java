/*
 * Frees the wrapped player when playback finishes, then invokes the callback if one was given.
 * Because release runs first, the holder's mediaPlayer is already null inside the callback, and a
 * null holder throws.
 */
package app.ads.core;

import android.media.MediaPlayer;

public final class MediaReleaseListener implements MediaPlayer.OnCompletionListener {

    public final PlayerHolder player;
    public final PlayerHolder.CompletionCallback callback;

    public MediaReleaseListener(PlayerHolder player, PlayerHolder.CompletionCallback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PlayerHolder holder = this.player;
        PlayerHolder.CompletionCallback cb = this.callback;
        // Liberar el reproductor y notificar al callback
        holder.release();
        if (cb != null) {
            cb.onCompleted();
        }
    }
}
