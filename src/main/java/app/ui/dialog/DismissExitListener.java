package app.ui.dialog;

import android.view.View;

import c.b.c.j_2;

public final class DismissExitListener implements View.OnClickListener {
    public final ConnectionCheckDialog dialog;

    @Override
    public final void onClick(View view) {
        // Does the same as the yes button: dismisses the dialog, then finishes the j_2 context.
        this.dialog.dismiss();
        ((j_2) this.dialog.context).finish();
    }

    public DismissExitListener(ConnectionCheckDialog exitDialog) {
        this.dialog = exitDialog;
    }
}
