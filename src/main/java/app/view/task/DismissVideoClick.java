/*
 * Click handler that only closes the given back confirm dialog; the clicked view is ignored.
 */
package app.view.task;

import android.view.View;

import app.ui.dialog.BackConfirmDialog;

public final class DismissVideoClick implements View.OnClickListener {

    public final BackConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissVideoClick(BackConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
