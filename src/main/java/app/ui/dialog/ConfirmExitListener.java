package app.ui.dialog;

import android.view.View;

import c.b.c.j_2;

public final class ConfirmExitListener implements View.OnClickListener {
    public final ConnectionCheckDialog dialog;

    @Override
    public final void onClick(View view) {
        // The dialog's context must be a j_2; it is finished after the dialog is dismissed.
        this.dialog.dismiss();
        ((j_2) this.dialog.context).finish();
    }

    public ConfirmExitListener(ConnectionCheckDialog exitDialog) {
        this.dialog = exitDialog;
    }
}
