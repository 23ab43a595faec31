/*
 * Decrypts the video file while a loading dialog the user cannot cancel is shown. It then posts an
 * InflateVideoTask to the handler with the resulting temp file, or with null when decryption threw
 * a checked failure. The handler's thread is where the incoming call screen is then built.
 */
package app.view.task;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import solnoren.chat.video.video.dinger.call.chat.ben.view.VideoView;

public final class ConnectVideoTask implements Runnable {
    public final VideoView videoView;

    public final Handler handler;

    @Override
    public final void run() {
        // Fails at once with NullPointerException if no video view was given.
        Objects.requireNonNull(videoView);
        try {
            // The dialog is shown before decryption and is dismissed only by InflateVideoTask, and
            // only when it receives a file.
            videoView.loadingIndicator.show(videoView.getSupportFragmentManager(), "");
            videoView.loadingIndicator.setCancelable(false);
            // The result is read from mediaLoader.tempFile after the try block, so
            // decryptToTempFile has to leave the decrypted file there.
            videoView.mediaLoader.decryptToTempFile();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Each of the six checked failures clears tempFile, so the posted task sees null
            // and does nothing. Unchecked exceptions skip the post.
            videoView.mediaLoader.tempFile = null;
        } catch (IllegalBlockSizeException ex) {
            ex.printStackTrace();
            videoView.mediaLoader.tempFile = null;
        } catch (InvalidKeyException ex) {
            ex.printStackTrace();
            videoView.mediaLoader.tempFile = null;
        } catch (BadPaddingException ex) {
            ex.printStackTrace();
            videoView.mediaLoader.tempFile = null;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            videoView.mediaLoader.tempFile = null;
        } catch (NoSuchPaddingException ex) {
            ex.printStackTrace();
            videoView.mediaLoader.tempFile = null;
        }
        // Read after all the catches, so the success path and the failure paths share a single
        // post.
        File videoFile = videoView.mediaLoader.tempFile;
        handler.post(new InflateVideoTask(videoView, videoFile));
    }

    public ConnectVideoTask(VideoView videoView, Handler handler) {
        this.videoView = videoView;
        this.handler = handler;
    }
}
