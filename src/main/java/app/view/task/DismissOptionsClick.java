/*
 * Click handler that only closes the given rate app dialog; the clicked view is ignored.
 */
package app.view.task;

import android.view.View;

import app.ui.dialog.RateAppDialog;

public final class DismissOptionsClick implements View.OnClickListener {
    public final RateAppDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissOptionsClick(RateAppDialog dialog) {
        this.dialog = dialog;
    }
}
