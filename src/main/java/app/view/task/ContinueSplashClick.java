/*
 * Continue handler for the splash dialog: closes the dialog, then asks the splash screen to check
 * its connection again.
 */
package app.view.task;

import android.view.View;

import java.util.Objects;

import app.ui.dialog.SplashDialog;
import solnoren.chat.video.video.dinger.call.chat.ben.view.SplashView;

public final class ContinueSplashClick implements View.OnClickListener {
    public final SplashDialog dialog;
    
    public final SplashView splashView;
    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(splashView);
        // Dismissing first means this dialog is gone before checkConnection can show anything new.
        dialog.dismiss();
        splashView.checkConnection();
    }

    public ContinueSplashClick(SplashView splashView, SplashDialog dialog) {
        this.splashView = splashView;
        this.dialog = dialog;
    }
}
