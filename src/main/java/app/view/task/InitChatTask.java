/*
 * Builds the chat bot. It sets the shared cache path, creates a new backend, a chat client over
 * that path and a bot service around the client, then sends the handler an empty message once all
 * of them are in place.
 */
package app.view.task;

import android.os.Handler;
import android.os.Message;

import app.config.CallConfig;
import app.config.ChatBackend;
import app.config.ChatBackendHolder;
import app.config.ChatBotService;
import app.config.ChatClient;
import solnoren.chat.video.video.dinger.call.chat.ben.view.ChatView;

public final class InitChatTask implements Runnable {
    public final ChatView chatView;

    public final Handler handler;

    @Override
    public final void run() {
        // cachePath is static, so every later reader of CallConfig.cachePath sees this directory.
        CallConfig.cachePath = chatView.getCacheDir().toString() + "/video_call";
        ChatBackendHolder.backend = new ChatBackend();
        ChatClient dbHelper = new ChatClient("darkbot", CallConfig.cachePath, "chat");
        chatView.dbHelper = dbHelper;
        // chatBot is static on ChatView, so it is replaced for every chat view, not only this one.
        ChatView.chatBot = new ChatBotService(dbHelper);
        // The message carries no data; its arrival alone tells the handler's thread that the
        // client and bot are set.
        Message m = new Message();
        handler.sendMessage(m);
    }

    public InitChatTask(ChatView chatView, Handler handler) {
        this.chatView = chatView;
        this.handler = handler;
    }
}
