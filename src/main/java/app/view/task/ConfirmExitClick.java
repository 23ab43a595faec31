/*
 * Click listener for the confirm button: it dismisses the back-confirm dialog, then finishes the
 * video activity.
 */
package app.view.task;

import android.view.View;

import app.ui.dialog.BackConfirmDialog;
import solnoren.chat.video.video.dinger.call.chat.ben.view.VideoView;

/**
 * Closes the back-confirm dialog and ends the video call activity.
 */
public final class ConfirmExitClick implements View.OnClickListener {

    public final BackConfirmDialog dialog;

    public final VideoView activity;

    @Override
    public final void onClick(View view) {
        // Dismissing first closes the dialog while its activity's window still exists.
        dialog.dismiss();
        activity.finish();
    }

    public ConfirmExitClick(VideoView activity, BackConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
