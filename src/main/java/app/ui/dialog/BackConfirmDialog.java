/*
 * Confirmation dialog that shows a caller-supplied message above no and yes layouts and cannot be
 * closed by outside taps. Callers attach their listeners to noLayout and yesLayout after onCreate
 * has assigned them.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import mac.os.clay.chad.call.video.chat.audio.R;

public class BackConfirmDialog extends AppCompatDialog {
    /**
     * Both layouts are null until onCreate runs.
     */
    public LinearLayout noLayout;
    public LinearLayout yesLayout;
    public String message = "";

    public BackConfirmDialog(Context activity, String s) {
        super(activity, 0);
        this.message = s;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.back_layout_dialog);
        noLayout = findViewById(R.id.layout_no);
        yesLayout = findViewById(R.id.layout_yes);
        ((TextView) findViewById(R.id.quit_text)).setText(message);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // Back presses reach this only while the dialog is showing, so they are ignored and the
        // dialog stays open.
        if (isShowing()) {
            return;
        }
        super.onBackPressed();
    }
}
