package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class DismissExitListener implements View.OnClickListener {
    public final ConnectionCheckDialog dialog;

    @Override
    public final void onClick(View view) {
        // Does the same as the yes button: dismisses the dialog, then finishes the AppCompatActivity context.
        this.dialog.dismiss();
        ((AppCompatActivity) this.dialog.context).finish();
    }

    public DismissExitListener(ConnectionCheckDialog exitDialog) {
        this.dialog = exitDialog;
    }
}
