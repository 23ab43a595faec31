package app.view.task;

import android.view.View;

import app.storage.KeyValue;
import solnoren.chat.video.video.dinger.call.chat.ben.view.ChatView;

/**
 * Shows a bot reply: plays the send sound, hides the typing indicator and saves the message.
 */
public final class ShowReplyTask implements Runnable {
    public final ChatView chatView;

    public final KeyValue reply;

    @Override
    public final void run() {
        // Not restarted if it is already playing.
        if (!chatView.sendSound.isPlaying())
            chatView.sendSound.start();
        // Hidden with GONE, so the indicator takes no space.
        chatView.botWritingView.setVisibility(View.GONE);
        chatView.saveMessage(reply);
        String callAccent = "Okay! I will clear up everything for you!";
        // The clear reply carries emoji after this text, so it is matched by its start.
        if (reply.key.startsWith(callAccent)) {
            chatView.messageStore.database.delete("message_data", null, null);
            chatView.messageAdapter.swapCursor(chatView.queryMessages());
        }
    }

    public ShowReplyTask(ChatView chatView, KeyValue reply) {
        this.chatView = chatView;
        this.reply = reply;
    }
}
