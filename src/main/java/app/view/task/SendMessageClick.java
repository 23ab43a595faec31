/*
 * Handles the chat send button. It rejects blank input, stores the user's message with a timestamp
 * in message_data and refreshes the list. It then picks a bot reply and hands it to showBotReply
 * before clearing the input. The reply depends on the cleaned text: a clear command, a joke
 * request or a general lookup.
 */
package app.view.task;

import android.content.ContentValues;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Random;

import app.storage.DatabaseHolder;
import app.storage.KeyValue;
import solnoren.chat.video.video.dinger.call.chat.ben.view.ChatView;

public final class SendMessageClick implements View.OnClickListener {
    public final ChatView chatView;

    @Override
    public final void onClick(View view) {
        // Trimming first makes input of only spaces count as empty. The trimmed text is also what
        // gets stored.
        String message = chatView.messageInput.getText().toString().trim();
        if (message.isEmpty()) {
            chatView.messageInput.setError("Can't send empty message!");
            chatView.messageInput.requestFocus();
            return;
        }
        // hh is the 12-hour clock with no AM or PM marker, so 15:05 and 03:05 both format as
        // 03:05.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm dd/MM/yyyy");
        Date currentTime = new Date();
        String timestamp = formatter.format(currentTime);
        DatabaseHolder messageStore = chatView.messageStore;
        Objects.requireNonNull(messageStore);
        ContentValues cv = new ContentValues();
        cv.put("sender", "user");
        cv.put("message", message);
        cv.put("timestamp", timestamp);
        messageStore.database.insert("message_data", null, cv);
        // The user's message appears in the list before any bot reply is chosen.
        chatView.messageAdapter.swapCursor(chatView.queryMessages());
        // Characters matching invalidCharPattern are removed only for matching and lookup; the
        // stored message keeps them.
        String cleanMessage = message.replaceAll(chatView.invalidCharPattern, "");
        // The checks run in order and ignore case through toUpperCase. A message starting with
        // DELETE or CLEAR gets the clear reply even if it also contains JOKE.
        if (cleanMessage.toUpperCase().startsWith("DELETE") || cleanMessage.toUpperCase().startsWith("CLEAR")) {
            // The reply must keep this opening sentence, because ShowReplyTask deletes all
            // messages when a reply starts with it.
            KeyValue reply = new KeyValue("bot",
                    "Okay! I will clear up everything for you!" + " \uD83E\uDD13 \uD83E\uDD13 \uD83E\uDD13 \uD83E\uDD13",
                    timestamp);
            chatView.showBotReply(reply);
        } else if (cleanMessage.toUpperCase().contains("JOKE")) {
            String[] jokes = {"Jokes coming right up \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B...",
                    "Processing a hot'n'fresh joke, right for you \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B !",
                    "There you go \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B ...",
                    "This might make you laugh \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B ...",
                    "My jokes are still in alpha, Hopefully soon they'll get beta, till then \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B ...",
                    "Jokes are my another speciality, there you go \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B ...",
                    "Jokes, you ask? This might make you laugh" + " \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B ...",
                    "Trying to make you laugh \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B ...",
                    "You might find this funny" + " \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B ...",
                    "Enjoy your joke \uD83D\uDE1B \uD83D\uDE1B \uD83D\uDE1B ..."};
            Random r = new Random();
            // nextInt(jokes.length) returns an index from 0 to 9, so any of the ten openers can
            // come before the looked-up reply on its own line.
            String joke = jokes[r.nextInt(jokes.length)] + "\n" + ChatView.getReply(cleanMessage);
            KeyValue reply = new KeyValue("bot", joke, timestamp);
            chatView.showBotReply(reply);
        } else {
            String value = ChatView.getReply(cleanMessage);
            // A lookup result that is blank after trimming is replaced by the reply for the key
            // UDC.
            if (value.trim().isEmpty())
                value = ChatView.getReply("UDC");
            KeyValue reply = new KeyValue("bot", value, timestamp);
            chatView.showBotReply(reply);
        }
        // The input is cleared only after a reply has been dispatched. The empty-input path
        // returns earlier and keeps its error shown.
        chatView.messageInput.setText("");
    }

    public SendMessageClick(ChatView chatView) {
        this.chatView = chatView;
    }
}
