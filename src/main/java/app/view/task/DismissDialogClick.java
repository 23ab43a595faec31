package app.view.task;

import android.app.Dialog;
import android.view.View;

import app.ui.dialog.BackConfirmDialog;
import solnoren.chat.video.video.dinger.call.chat.ben.view.CallView;

/**
 * Only closes the back-confirm dialog. The activity keeps running.
 */
public final class DismissDialogClick implements View.OnClickListener {

    public final BackConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = DismissDialogClick.this.dialog;
        int state = CallView.DEFAULT_STATE;
        dialog.dismiss();
    }

    public DismissDialogClick(BackConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
