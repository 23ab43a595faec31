/*
 * Dialog that outside taps cannot close; each of its two buttons dismisses it and then finishes
 * the activity it was created with.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import mac.os.clay.chad.call.video.chat.audio.R;

public class ConnectionCheckDialog extends Dialog {
    /**
     * Kept so that the button listeners can finish it; it must be an AppCompatActivity.
     */
    public final Context context;

    public ConnectionCheckDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_connextion_dialog);
        // btn_yes and the second view get separate listener classes, but both dismiss the dialog
        // and finish the activity in the same way.
        findViewById(R.id.btn_yes).setOnClickListener(new ConfirmExitListener(this));
        findViewById(R.id.BrelativeLayout_animal_dog).setOnClickListener(new DismissExitListener(this));
        setCanceledOnTouchOutside(false);
    }
}
