/*
 * Runs after video decryption. When a decrypted file was produced, it dismisses the loading
 * dialog, sets the view's inflater and its video_call_root container, and shows the incoming call
 * screen. With a null file it does nothing, so the loading dialog stays shown.
 */
package app.view.task;

import android.view.LayoutInflater;

import java.io.File;
import java.util.Objects;

import mac.os.clay.chad.call.video.chat.audio.R;

import solnoren.chat.video.video.dinger.call.chat.ben.view.VideoView;

public final class InflateVideoTask implements Runnable {
    public final File videoFile;

    public final VideoView videoView;

    @Override
    public final void run() {
        Objects.requireNonNull(videoView);
        if (videoFile != null) {
            videoView.loadingIndicator.dismiss();
            videoView.inflater = LayoutInflater.from(videoView);
            videoView.container = videoView.findViewById(R.id.video_call_root);
            videoView.showIncomingCall();
        }
    }

    public InflateVideoTask(VideoView videoView, File videoFile) {
        this.videoView = videoView;
        this.videoFile = videoFile;
    }
}
