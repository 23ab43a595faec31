package app.view.task;

import android.app.Dialog;
import android.view.View;

import app.config.ChatBotService;
import app.ui.dialog.RateAppDialog;
import solnoren.chat.video.video.dinger.call.chat.ben.view.ChatView;

/**
 * Only closes the rate dialog. The chat is left as it is.
 */
public final class DismissOptionsClick implements View.OnClickListener {
    public final RateAppDialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = DismissOptionsClick.this.dialog;
        ChatBotService chatBotService = ChatView.chatBot;
        dialog.dismiss();
    }

    public DismissOptionsClick(RateAppDialog dialog) {
        this.dialog = dialog;
    }
}
