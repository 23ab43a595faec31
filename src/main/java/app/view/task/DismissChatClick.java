package app.view.task;

import android.app.Dialog;
import android.view.View;

import app.config.ChatBotService;
import app.ui.dialog.RestartChatDialog;
import solnoren.chat.video.video.dinger.call.chat.ben.view.ChatView;

/**
 * Only closes the restart dialog. The chat is left as it is.
 */
public final class DismissChatClick implements View.OnClickListener {
    public final RestartChatDialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = DismissChatClick.this.dialog;
        ChatBotService chatBotService = ChatView.chatBot;
        dialog.dismiss();
    }

    public DismissChatClick(RestartChatDialog dialog) {
        this.dialog = dialog;
    }
}
