/*
 * Confirm handler for the back dialog on the call screen: closes the dialog, then finishes the
 * call activity.
 */
package app.view.task;

import android.view.View;

import java.util.Objects;

import app.ui.dialog.BackConfirmDialog;
import solnoren.chat.video.video.dinger.call.chat.ben.view.CallView;

public final class DismissAndFinishClick implements View.OnClickListener {

    public final BackConfirmDialog dialog;

    public final CallView activity;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        // The dialog is dismissed before finish so that it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }

    public DismissAndFinishClick(CallView activity, BackConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
