/*
 * Cancel handler for the restart chat dialog; it only closes the dialog and leaves stored messages
 * untouched.
 */
package app.view.task;

import android.view.View;

import app.ui.dialog.RestartChatDialog;

public final class DismissChatClick implements View.OnClickListener {
    public final RestartChatDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissChatClick(RestartChatDialog dialog) {
        this.dialog = dialog;
    }
}
