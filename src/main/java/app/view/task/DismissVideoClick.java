package app.view.task;

import android.app.Dialog;
import android.view.View;

import app.ui.dialog.BackConfirmDialog;
import solnoren.chat.video.video.dinger.call.chat.ben.view.VideoView;

/**
 * Only closes the back-confirm dialog. The video screen keeps running.
 */
public final class DismissVideoClick implements View.OnClickListener {

    public final BackConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = DismissVideoClick.this.dialog;
        int state = VideoView.defaultValue;
        dialog.dismiss();
    }

    public DismissVideoClick(BackConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
