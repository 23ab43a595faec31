/*
 * Dialog with no and yes layouts that callers wire up after onCreate; neither back presses nor
 * outside taps close it.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import mac.os.clay.chad.call.video.chat.audio.R;

public class RestartChatDialog extends AppCompatDialog {

    public LinearLayout noLayout;
    public LinearLayout yesLayout;

    public RestartChatDialog(Context mainActivity) {
        super(mainActivity, 0);
    }

    @Override
    public void onBackPressed() {
        // onBackPressed is reached only while the dialog is showing, so this early return swallows
        // every back press.
        if (isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.restart_chat_dialog);
        noLayout = findViewById(R.id.layout_no);
        yesLayout = findViewById(R.id.layout_yes);
        setCanceledOnTouchOutside(false);
    }

}
