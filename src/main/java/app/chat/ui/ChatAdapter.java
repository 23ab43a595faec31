package app.chat.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mac.os.clay.chad.call.video.chat.audio.R;

/**
 * Binds the rows of a chat cursor to RecyclerView items, and each row's sender picks a bot bubble
 * or a user bubble within the same layout. getItemCount reads the cursor's count. onBindViewHolder
 * moves to the position and reads sender, message and _id. The adapter owns its cursor, so
 * swapCursor closes the one it replaces.
 */
public class ChatAdapter extends RecyclerView.Adapter {

    public Cursor cursor;
    public Context context;

    public ChatAdapter(Context context, Cursor cursor) {
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        // If the move fails, nothing is reset and the holder keeps whatever it last showed.
        if (cursor.moveToPosition(position)) {
            String sender = cursor.getString(cursor.getColumnIndex("sender"));
            String message = cursor.getString(cursor.getColumnIndex("message"));
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            // Only the exact string bot maps to the bot side; a null or any other sender is shown
            // as the user.
            if ("bot".equals(sender)) {
                chatHolder.userLayout.setVisibility(View.GONE);
                chatHolder.botLayout.setVisibility(View.VISIBLE);
                chatHolder.botMessage.setText(message);
            } else {
                chatHolder.botLayout.setVisibility(View.GONE);
                chatHolder.userLayout.setVisibility(View.VISIBLE);
                chatHolder.userMessage.setText(message);
            }
            // Tags the item view with the row's _id, boxed as a Long.
            chatHolder.itemView.setTag(id);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.chat_bot_item, parent, false);
        ChatViewHolder holder = new ChatViewHolder(view);
        return holder;
    }

    /**
     * With null, the old cursor is closed and getItemCount becomes 0; notifyDataSetChanged runs
     * only for a non-null cursor.
     */
    public void swapCursor(Cursor newCursor) {
        if (cursor != null) cursor.close();
        cursor = newCursor;
        if (newCursor != null) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * Holds both bubble layouts from chat_bot_item, and onBindViewHolder toggles their visibility
     * so one shows at a time.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout botLayout;
        public RelativeLayout userLayout;
        public TextView botMessage;
        public TextView userMessage;

        public ChatViewHolder(View view) {
            super(view);
            botLayout = view.findViewById(R.id.bot_layout);
            userLayout = view.findViewById(R.id.user_layout);
            this.botMessage = view.findViewById(R.id.bot_message_view);
            this.userMessage = view.findViewById(R.id.user_message_view);
        }
    }
}
