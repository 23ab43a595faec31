/*
 * Decrypts the call's sound file while a loading dialog the user cannot cancel is shown. It then
 * posts a RingtoneAlertTask to the handler with the resulting temp file, or with null when
 * decryption threw a checked failure. The handler's thread is where the ringing and dialog
 * dismissal then run.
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

import solnoren.chat.video.video.dinger.call.chat.ben.view.CallView;

public final class ConnectCallTask implements Runnable {
    public final CallView callView;

    public final Handler handler;

    @Override
    public final void run() {
        // Fails at once with NullPointerException if no call view was given.
        Objects.requireNonNull(callView);
        try {
            // The dialog is shown before decryption and can only be dismissed by
            // RingtoneAlertTask, which does so only when it receives a file.
            callView.loadingView.show(callView.getSupportFragmentManager(), "");
            callView.loadingView.setCancelable(false);
            // The result is read from appDecryptor.tempFile after the try block, so
            // decryptToTempFile has to leave the decrypted file there.
            callView.appDecryptor.decryptToTempFile();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Each of the six checked failures clears tempFile, so the posted task sees null
            // and skips ringing. Unchecked exceptions are not caught here and skip the post.
            callView.appDecryptor.tempFile = null;
        } catch (IllegalBlockSizeException ex) {
            ex.printStackTrace();
            callView.appDecryptor.tempFile = null;
        } catch (InvalidKeyException ex) {
            ex.printStackTrace();
            callView.appDecryptor.tempFile = null;
        } catch (BadPaddingException ex) {
            ex.printStackTrace();
            callView.appDecryptor.tempFile = null;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            callView.appDecryptor.tempFile = null;
        } catch (NoSuchPaddingException ex) {
            ex.printStackTrace();
            callView.appDecryptor.tempFile = null;
        }
        // Read after all the catches, so the success path and the failure paths share a single
        // post.
        File soundFile = callView.appDecryptor.tempFile;
        handler.post(new RingtoneAlertTask(callView, soundFile));
    }

    public ConnectCallTask(CallView callView, Handler handler) {
        this.callView = callView;
        this.handler = handler;
    }
}
