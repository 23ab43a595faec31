/*
 * Frees the holder's MediaPlayer when playback ends, then calls the optional callback. The release
 * happens first, so the callback always sees the holder's mediaPlayer as null. A null holder
 * throws here.
 */
package app.ads.core;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public final PlayerHolder player;
    public final PlayerHolder.CompletionCallback callback;

    public MediaCompletionListener(PlayerHolder player, PlayerHolder.CompletionCallback callback) {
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
