/*
 * Confirm handler for the restart chat dialog: deletes every row of message_data, reloads the
 * message list from a fresh query, then closes the dialog.
 */
package app.view.task;

import android.view.View;

import app.ui.dialog.RestartChatDialog;
import solnoren.chat.video.video.dinger.call.chat.ben.view.ChatView;

public final class ClearMessagesClick implements View.OnClickListener {
    public final RestartChatDialog dialog;

    public final ChatView chatView;

    @Override
    public final void onClick(View view) {
        chatView.messageStore.database.delete("message_data", null, null);
        // A new cursor from queryMessages makes the list show the now empty table.
        chatView.messageAdapter.swapCursor(chatView.queryMessages());
        dialog.dismiss();
    }

    public ClearMessagesClick(ChatView chatView, RestartChatDialog dialog) {
        this.chatView = chatView;
        this.dialog = dialog;
    }
}
