/*
 * A dialog with one continue button, built from its layout in onCreate.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import mac.os.clay.chad.call.video.chat.audio.R;

/**
 * Shown when the config reply is unusable; SplashView wires continueButton after show().
 */
public class SplashDialog extends Dialog {
    public Button continueButton;

    public SplashDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog);
        // continueButton stays null until onCreate, which the first show() triggers.
        continueButton = findViewById(R.id.continue_button);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }
}
