/*
 * Drives ChatView under Robolectric with assets from DeviceAssetList. It covers sending, the
 * delayed bot reply, storage in message_data, the rating dialog, the options menu, swipe-to-delete
 * and interstitial timing. openChat clears the static bot so every test waits for a new load and
 * for the loading dialog to close. send() types, presses send, idles 3 s and returns the message
 * column that column() reads.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.KeyValue;
import app.ui.dialog.RateAppDialog;
import app.ui.dialog.RestartChatDialog;

import java.lang.reflect.Field;

import mac.os.clay.chad.call.video.chat.audio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import solnoren.chat.video.video.dinger.call.chat.ben.catloadinglibrary.GraduallyTextView;

import support.DeviceAssetList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.KEY;
import static support.Screens.column;
import static support.Screens.db;
import static support.Screens.idleFor;
import static support.Screens.noStoreApp;
import static support.Screens.playableMedia;
import static support.Screens.saveConfig;
import static support.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssetList.class)
public class ChatViewTest {
    private ChatView chat;

    @Before
    public void openChat() throws Exception {
        saveConfig(KEY, "facebook");
        playableMedia();
        // The bot is held in a static field, so it is cleared here; otherwise waitFor could pass
        // on a bot loaded by an earlier test.
        ChatView.chatBot = null;
        chat = Robolectric.buildActivity(ChatView.class).setup().get();
        waitFor(() -> ChatView.chatBot != null && !chat.loadingDialog.isAdded());
    }

    private String send(String text) {
        chat.messageInput.setText(text);
        chat.findViewById(R.id.message_send_button).performClick();
        idleFor(3000);
        return column("message_data", "message");
    }

    private static long rows() {
        return android.database.DatabaseUtils.queryNumEntries(db(), "message_data");
    }

    @Test
    public void botLoadsBehindTheLoadingDialogWhoseStopRestoresTheText() {
        // The first shown dialog is the loading one. Once loading ends it must be hidden, with its
        // text view stopped and the saved text back in place.
        Dialog shown = ShadowDialog.getShownDialogs().get(0);
        GraduallyTextView text = shown.findViewById(R.id.graduallyTextView);
        assertFalse(shown.isShowing());
        assertEquals("Initializing Chat ....", text.savedText.toString());
        assertEquals("Initializing Chat ....", text.getText().toString());
        assertTrue(text.isStopped && !text.isLoading);
    }

    @Test
    public void helloIsStoredThenAnsweredAfterTheTypingDelay() {
        // The user row is stored at once, the input is cleared and the writing indicator appears
        // before any reply.
        chat.messageInput.setText("hello");
        chat.findViewById(R.id.message_send_button).performClick();
        assertEquals("hello", column("message_data", "message"));
        assertEquals("user", column("message_data", "sender"));
        assertEquals(View.VISIBLE, chat.botWritingView.getVisibility());
        assertEquals("", chat.messageInput.getText().toString());

        // 3000 ms covers the typing delay. Then the bot row is stored, the indicator hidden and
        // both messages listed.
        idleFor(3000);
        assertEquals("Hi there! Do you like chatting?", column("message_data", "message"));
        assertEquals("bot", column("message_data", "sender"));
        assertEquals(View.GONE, chat.botWritingView.getVisibility());
        assertEquals(2, chat.messageAdapter.getItemCount());
    }

    @Test
    public void blankInputSetsTheFieldErrorAndStoresNothing() {
        // Whitespace-only input counts as empty: the field gets an error and no row is written.
        send("   ");
        assertEquals("Can't send empty message!", chat.messageInput.getError().toString());
        assertEquals(0, rows());
    }

    @Test
    public void jokeUnmatchedAndClearReplies() {
        // The joke is stored as two lines, the first containing the checked character pair and the
        // second non-empty.
        String[] joke = send("tell me a joke").split("\n");
        assertEquals(2, joke.length);
        assertTrue(joke[0].contains("\uD83D\uDE1B") && !joke[1].isEmpty());
        assertEquals("I do not understand, can you say that differently?", send("blah blah"));
        // "clear" empties both the table and the adapter.
        send("clear");
        assertEquals(0, rows());
        assertEquals(0, chat.messageAdapter.getItemCount());
    }

    @Test
    public void ratingDialogEveryEleventhReplyUntilFourStarsAreGiven() {
        // The dialog is expected at counts 11, 22 and 33, each a multiple of 11. Tapping the
        // rating layout just dismisses it.
        chat.responseCount = 11;
        chat.showBotReply(new KeyValue("bot", "hi", "now"));
        RateAppDialog first = (RateAppDialog) ShadowDialog.getLatestDialog();
        idleFor(1000);
        first.ratingLayout.performClick();
        assertFalse(first.isShowing());

        // no store app: the star opens the web listing
        String web = "http://play.google.com/store/apps/details?id=" + chat.getPackageName();
        noStoreApp(web);
        // Three stars with no store app open the web listing and store 3 as RATING_COUNT.
        chat.responseCount = 22;
        chat.showBotReply(new KeyValue("bot", "hi", "now"));
        ShadowDialog.getLatestDialog().findViewById(R.id.star3).performClick();
        assertEquals(web, shadowOf(chat).getNextStartedActivity().getDataString());
        assertEquals(3, chat.getSharedPreferences("CHAT_DATA", 0).getInt("RATING_COUNT", 0));

        // Activity checks are turned off so the store intent can start without a resolving
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        chat.responseCount = 33;
        chat.showBotReply(new KeyValue("bot", "hi", "now"));
        Dialog third = ShadowDialog.getLatestDialog();
        // Four stars open the store app, store 4 and close the dialog.
        third.findViewById(R.id.star4).performClick();
        assertEquals("market://details?id=" + chat.getPackageName(), shadowOf(chat).getNextStartedActivity().getDataString());
        assertEquals(4, chat.getSharedPreferences("CHAT_DATA", 0).getInt("RATING_COUNT", 0));
        assertFalse(third.isShowing());

        // Once 4 stars are stored, count 44 opens no new dialog, so the latest dialog is still the
        // third.
        chat.responseCount = 44;
        chat.showBotReply(new KeyValue("bot", "hi", "now"));
        assertSame(third, ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuRestartsTheChatOrStartsACallOrCloses() {
        chat.saveMessage(new KeyValue("bot", "kept", "now"));
        // Restart asks first: "no" keeps the saved row, while "yes" deletes every row and empties
        // the list.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.restart_chat_fred_call));
        ((RestartChatDialog) ShadowDialog.getLatestDialog()).noLayout.performClick();
        assertEquals(1, rows());
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.restart_chat_fred_call));
        ((RestartChatDialog) ShadowDialog.getLatestDialog()).yesLayout.performClick();
        assertEquals(0, rows());
        assertEquals(0, chat.messageAdapter.getItemCount());

        // The call item starts CallView directly. The video item gets the camera permission
        // granted first, then needs a short idle before VideoView starts.
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.ic_call_fred_call));
        assertEquals(CallView.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.onOptionsItemSelected(new RoboMenuItem(R.id.ic_videocall_fred_call));
        idleFor(100);
        assertEquals(VideoView.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        chat.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void swipingAMessageRightDeletesThatRowOnly() throws Exception {
        chat.saveMessage(new KeyValue("bot", "older", "now"));
        chat.saveMessage(new KeyValue("bot", "newer", "now"));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 0 holds the newer message, so the list shows newest first.
        RecyclerView.ViewHolder newest = list.findViewHolderForAdapterPosition(0);
        // onSwiped is called through ItemTouchHelper's private mCallback field to skip a real
        // gesture. This depends on that field name and on the helper being the first decoration.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(newest, ItemTouchHelper.RIGHT);
        // Only the swiped row is deleted, leaving "older" in both the table and the adapter.
        assertEquals(1, rows());
        assertEquals("older", column("message_data", "message"));
        assertEquals(1, chat.messageAdapter.getItemCount());
    }

    @Test
    public void interstitialsLoadAtEveryFifthReplyAndShowAtEverySeventh() {
        // Reply 5 loads the interstitial. Reply 7 shows it after a loading overlay, which raises
        // the counter to 1 and leaves no Facebook interstitial.
        chat.responseCount = 5;
        chat.showBotReply(new KeyValue("bot", "hi", "now"));
        assertNotNull(chat.interstitialAd);
        idleFor(10);
        int shown = ShadowDialog.getShownDialogs().size();
        chat.responseCount = 7;
        chat.showBotReply(new KeyValue("bot", "hi", "now"));
        idleFor(5000);
        // the loading overlay was up until the ad showed
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(chat.interstitialAd.loadingOverlay.isAdded());
        assertEquals(1, chat.getSharedPreferences("adsPref", 0).getInt("adsNumber", 0));
        assertNull(chat.facebookInterstitial);
    }
}
