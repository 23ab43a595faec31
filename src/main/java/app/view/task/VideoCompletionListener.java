/*
 * A playback completion listener that routes the end of the video into the video view's click
 * handler.
 */
package app.view.task;

import android.media.MediaPlayer;

import mac.os.clay.chad.call.video.chat.audio.R;

import solnoren.chat.video.video.dinger.call.chat.ben.view.VideoView;

/**
 * The end of the video ends the call, as the finish button does.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The finish button view is passed so that onClick takes the same branch as a user tap.
        videoView.onClick(videoView.findViewById(R.id.finish_video_among_us));
    }

    public VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }
}
