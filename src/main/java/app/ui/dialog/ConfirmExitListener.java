package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class ConfirmExitListener implements View.OnClickListener {
    public final ConnectionCheckDialog dialog;

    @Override
    public final void onClick(View view) {
        // The dialog's context must be an AppCompatActivity; it is finished after the dialog is dismissed.
        this.dialog.dismiss();
        ((AppCompatActivity) this.dialog.context).finish();
    }

    public ConfirmExitListener(ConnectionCheckDialog exitDialog) {
        this.dialog = exitDialog;
    }
}
