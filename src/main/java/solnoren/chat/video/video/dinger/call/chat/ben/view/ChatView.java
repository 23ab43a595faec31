/*
 * Runs the chat screen: messages live in the message_data table and appear through ChatAdapter,
 * while replies come from the shared static ChatBotService through getReply. onCreate opens one
 * database helper for both ad settings and messages, builds the views, copies the bundled darkbot
 * assets into the cache directory, and starts InitChatTask on a worker thread behind a
 * non-cancelable loading dialog. A main-thread Handler closes that dialog when a message is
 * dispatched. Each bot reply goes through showBotReply, which shows a typing animation, posts
 * ShowReplyTask after a delay based on the reply's length, and uses responseCount to time rating
 * prompts and interstitial loads and shows.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.loader.AdMobInterstitialLoader;
import app.ads.loader.FacebookInterstitialLoader;
import app.ads.loader.MoPubInterstitialLoader;
import app.chat.ui.ChatAdapter;
import app.config.BotContext;
import app.config.BotCore;
import app.config.ChatBotService;
import app.config.ChatClient;
import app.config.ChatFlags;
import app.config.LearnFlags;
import app.config.ResponseCounter;
import app.loading.CatLoadingDialog;
import app.storage.AdConfigSource;
import app.storage.ChatDatabaseHelper;
import app.storage.DatabaseHolder;
import app.storage.KeyValue;
import app.ui.dialog.RateAppDialog;
import app.ui.dialog.RestartChatDialog;
import app.view.task.ClearMessagesClick;
import app.view.task.DismissChatClick;
import app.view.task.DismissOptionsClick;
import app.view.task.InitChatTask;
import app.view.task.SendMessageClick;
import app.view.task.ShowReplyTask;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import mac.os.clay.chad.call.video.chat.audio.R;

import util.NetworkUtils;

public class ChatView extends AppCompatActivity {

    /**
     * Shared by every instance and read by getReply; it must be set before getReply runs, or
     * requireNonNull throws.
     */
    public static ChatBotService chatBot;
    public EditText messageInput;
    public ImageView botWritingView;
    /**
     * Milliseconds of simulated typing per character of a reply, chosen once per screen in
     * initInputViews.
     */
    public int typingSpeed;
    public DatabaseHolder messageStore;
    public ChatAdapter messageAdapter;
    public MediaPlayer sendSound;
    public AdConfigSource adConfigHelper;
    public ChatClient dbHelper;
    /**
     * Counts replies passed to showBotReply; it is read before being incremented, so the first
     * reply sees 0 and triggers no prompt or ad.
     */
    public int responseCount = 0;
    public FacebookInterstitialLoader facebookInterstitial;
    public MoPubInterstitialLoader mopubInterstitial;
    public AdMobInterstitialLoader interstitialAd;

    public String invalidCharPattern = "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]";
    public CatLoadingDialog loadingDialog;

    /**
     * Splits the processed input into sentences and asks the service to respond to each, all with
     * one shared BotContext. Each answer is prefixed with two spaces and the result is trimmed, so
     * two answers A and B become "A  B".
     */
    public static String getReply(String input) {
        ChatFlags.enabled = false;
        LearnFlags.enabled = true;
        ChatBotService service = chatBot;
        Objects.requireNonNull(service);
        String reply = "";
        // Clears the service's static output before this exchange starts.
        ChatBotService.output = "";

        try {
            BotCore core = service.client.bot;
            String processed = core.process(input, core.mode, core.rules, core.locale);
            String[] sentences = service.client.bot.split(processed);
            BotContext context = new BotContext("contextThat");

            for (int i = 0; i < sentences.length; i++) {
                // The counter is reset before each sentence, so every sentence starts its response
                // from index 0.
                ResponseCounter.index = 0;
                reply = reply + "  " + service.respond(sentences[i], context);
            }

            // The input, reply and context are recorded only after every sentence succeeded, so
            // all three lists stay the same length.
            service.inputs.add(input);
            service.replies.add(reply);
            service.contexts.add(context);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception this fixed text is returned, and nothing is recorded or saved for
            // that input.
            return "Something is wrong with my brain.";
        }

        ChatClient client = service.client;
        LearnFlags config = client.config;
        // Learned data is written to learnf.aiml after each successful exchange, before the reply
        // is returned.
        client.saveTo(config, "learnf.aiml");
        return reply.trim();
    }

    /**
     * Returns all message rows with the highest _id first, positioned on the first row; the cursor
     * is null only if the query returned null.
     */
    public final Cursor queryMessages() {
        Cursor cursor = messageStore.database.query("message_data", null, null, null, null, null, "_id DESC");
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Holds whichever ad-settings cursor showBotReply read last; it is closed once its value has
     * been read.
     */
    public Cursor adCursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_bot_layout);

        // Initialize database helper and ad configuration
        ChatDatabaseHelper helper = new ChatDatabaseHelper(this);
        AdConfigSource adConfig = new AdConfigSource(this);
        adConfig.attach(helper);
        adConfigHelper = adConfig;

        // Initialize message storage
        DatabaseHolder holder = new DatabaseHolder(this);
        holder.helper = helper;
        // The message store shares the same ChatDatabaseHelper as the ad configuration, so both
        // use one writable database.
        holder.database = helper.getWritableDatabase();
        messageStore = holder;

        // Initialize UI components
        initToolbar();
        initLoadingDialog();
        initInputViews();
        // messageStore must already be set here, because initRecyclerView calls queryMessages; the
        // returned view is needed for the swipe handler.
        RecyclerView recyclerView = initRecyclerView();
        initBotAssets();
        initSwipeActions(recyclerView);

        // Initialize chat loading
        Handler handler = createMessageHandler();
        // The loading dialog is created earlier in initLoadingDialog, because loadChatBot shows it
        // and the handler dismisses it.
        loadChatBot(handler);
        sendSound = MediaPlayer.create(this, R.raw.sending_msg_compress);
    }
    /**
     * Set from the AdMob loader's loaded flag when an ad is shown; once true, later loads use the
     * network named in the settings instead of AdMob.
     */
    public boolean adShown = false;
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_animal_dog);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initLoadingDialog() {
        loadingDialog = new CatLoadingDialog(R.layout.catloading_main);
        loadingDialog.message = "Initializing Chat ....";
    }

    private void initInputViews() {
        // nextInt(30) gives 0 to 29, so the speed is 30 to 59 ms per character.
        typingSpeed = new Random().nextInt(30) + 30;
        messageInput = findViewById(R.id.message_input_view);

        ImageView sendButton = findViewById(R.id.message_send_button);
        botWritingView = findViewById(R.id.bot_writing_view);

        sendButton.setOnClickListener(new SendMessageClick(this));
    }

    private RecyclerView initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // With reverse layout, item 0 is drawn at the bottom; since queryMessages sorts by _id
        // descending, the newest message sits at the bottom.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        messageAdapter = new ChatAdapter(this, queryMessages());
        recyclerView.setAdapter(messageAdapter);
        return recyclerView;
    }

    private void initBotAssets() {
        AssetManager assetMgr = getResources().getAssets();
        File darkBotDir = new File(getCacheDir().toString() + "/video_call/bots/darkbot");

        // mkdirs returns false when the directory already exists, so assets are copied only on the
        // launch that creates the directory.
        if (darkBotDir.mkdirs() && darkBotDir.exists()) {
            try {
                for (String lang : assetMgr.list("darkbot")) {
                    new File(darkBotDir.getPath() + "/" + lang).mkdirs();
                    for (String file : assetMgr.list("darkbot/" + lang)) {
                        // Files already present are skipped, so a copy is never overwritten.
                        if (!new File(darkBotDir.getPath() + "/" + lang + "/" + file).exists()) {
                            InputStream in = assetMgr.open("darkbot/" + lang + "/" + file);
                            OutputStream out = new FileOutputStream(darkBotDir.getPath() + "/" + lang + "/" + file);
                            // Copies the asset in 1024-byte chunks until read returns -1 at end of
                            // stream.
                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                            in.close();
                            out.flush();
                            out.close();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                // nothing to copy
            }
        }
    }

    private void initSwipeActions(RecyclerView recyclerView) {
        // No drag directions and only right swipes are enabled, so a right swipe is the only
        // gesture handled.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                // Returning false turns down every move, so rows cannot be reordered.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                // ChatAdapter stores the row's _id as the item view's tag.
                messageStore.database.delete("message_data", "_id = ?", new String[]{String.valueOf(holder.itemView.getTag())});
                // The list is refreshed from a new query so the deleted row disappears.
                messageAdapter.swapCursor(queryMessages());
            }
        });
        // attach the touch helper to the message list
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private Handler createMessageHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message inputMessage) {
                super.dispatchMessage(inputMessage);
                // Closes the loading dialog after every dispatched message, including the one
                // posted when InitChatTask finishes.
                loadingDialog.dismiss();
            }
        };
    }

    private void loadChatBot(Handler handler) {
        Thread thread = new Thread(new InitChatTask(this, handler));
        // The dialog is shown and made non-cancelable before the thread starts, so the user cannot
        // leave it while the bot loads.
        loadingDialog.show(getSupportFragmentManager(), "");
        loadingDialog.setCancelable(false);
        thread.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A video call opens VideoView only when the camera permission is granted; a denial does
        // nothing.
        if (id == R.id.ic_videocall_fred_call) {
            Dexter.withActivity(this)
                    .withPermissions(
                            "android.permission.CAMERA"
                            )
                    .withListener(new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Intent intent = new Intent(ChatView.this, VideoView.class);
                                startActivity(intent);
                            }
                        }
                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                            // Lets the permission request continue without showing an explanation
                            // first.
                            token.continuePermissionRequest();
                        }
                    }).onSameThread()
                    .check();
        }
        else if (id == R.id.ic_call_fred_call) {
                    // The audio call screen needs no permission and starts directly.
                    Intent intent = new Intent(ChatView.this, CallView.class);
                    startActivity(intent);
        }
        else if (id == R.id.restart_chat_fred_call) {
            RestartChatDialog restartDialog = new RestartChatDialog(ChatView.this);
            restartDialog.show();
            // Listeners are attached after show(); No dismisses the dialog, Yes hands the dialog
            // to ClearMessagesClick.
            restartDialog.noLayout.setOnClickListener(new DismissChatClick(restartDialog));
            restartDialog.yesLayout.setOnClickListener(new ClearMessagesClick(this, restartDialog));
        }
        else if (id == android.R.id.home || id ==R.id.chat_btn_img_animal_dog) {
            finish();
        }
        // Every branch still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores a message with sender "bot", the key as its text and the value as its timestamp, then
     * gives the adapter a fresh cursor so the new row shows.
     */
    public final void saveMessage(KeyValue keyValue) {
        DatabaseHolder store = messageStore;
        Objects.requireNonNull(store);
        ContentValues values = new ContentValues();
        Objects.requireNonNull(keyValue);
        values.put("sender", "bot");
        values.put("message", keyValue.key);
        values.put("timestamp", keyValue.value);
        store.database.insert("message_data", null, values);
        messageAdapter.swapCursor(queryMessages());
    }

    public final void showBotReply(KeyValue keyValue) {
        botWritingView.setVisibility(View.VISIBLE);

        Glide.with(this).asGif().load(R.drawable.bot_animation).into(botWritingView);
        // The delay is the reply length times typingSpeed, capped at 3000 ms: 40 characters at 50
        // ms give 2000 ms, 100 characters give 3000 ms instead of 5000 ms.
        int typingDelay = keyValue.key.length() * typingSpeed;
        int delay;
        if (typingDelay > 3000) {
            delay = 3000;
        } else {
            delay = typingDelay;
        }

        ShowReplyTask replyTask = new ShowReplyTask(this, keyValue);
        (new Handler(Looper.myLooper())).postDelayed(replyTask, delay);
        // The rating dialog appears at counts 11, 22, 33 and so on, only while the stored
        // RATING_COUNT is below 4.
        if (responseCount % 11 == 0 && getSharedPreferences("CHAT_DATA", MODE_PRIVATE).getInt("RATING_COUNT", 0) < 4  && responseCount != 0) {
            RateAppDialog rateDialog = new RateAppDialog(this);
            rateDialog.show();
            rateDialog.ratingLayout.setOnClickListener(new DismissOptionsClick(rateDialog));
        }


        // Every 5th reply loads an interstitial. AdMob is used while getAdsNumber(this) is below 2 and no
        // AdMob ad has been shown. Otherwise the AdMob loader is released and the "networking"
        // column picks the network, where any value other than "facebook" means MoPub.
        if (responseCount % 5 == 0 && responseCount != 0) {
            if (NetworkUtils.getAdsNumber(this) < 2 && !adShown) {
                interstitialAd = new AdMobInterstitialLoader(this, adConfigHelper);
                interstitialAd.load();
            } else {
                if (interstitialAd != null) {
                    interstitialAd.release();
                    interstitialAd = null;
                }
                adCursor = adConfigHelper.getNetworkCursor();
                // The network cursor is read without moving it, so it must come back already on a
                // row.
                String str_network = adCursor.getString(adCursor.getColumnIndex("networking"));
                Log.e("facebookAds",
                        "ads id: " + str_network);
                if (str_network.equals("facebook")) {
                    adCursor = adConfigHelper.getFacebookCursor();
                    String faceBookIntersialID = adCursor.getString(adCursor.getColumnIndex("faceBookIntersial"));
                    Log.e("facebookAds",
                            "ads id: " + faceBookIntersialID);
                    Log.e("facebookAds",
                            str_network);
                    facebookInterstitial = new FacebookInterstitialLoader(this ,faceBookIntersialID);
                    facebookInterstitial.load();
                } else {
                    adCursor = adConfigHelper.getMopubCursor();
                    String mopubInterstitialId = adCursor.getString(adCursor.getColumnIndex("mopubIntersial"));
                    mopubInterstitial = new MoPubInterstitialLoader(this, mopubInterstitialId);
                    mopubInterstitial.load();
                    // For MoPub, an ad is requested right after load.
                    mopubInterstitial.requestAd();
                }
                // Only the last cursor assigned is closed here: the Facebook or MoPub one.
                adCursor.close();
            }
        }
        // Shows at counts 7, 14, 21 and so on. The AdMob loader is tried first, then Facebook,
        // then MoPub; at count 35 a load and a show happen in the same call.
        if (responseCount % 7 == 0 && responseCount != 0) {
            if (interstitialAd != null) {
                interstitialAd.showAfterDelay();
                // adShown mirrors whether the AdMob ad had loaded when the show was requested.
                adShown = interstitialAd.loaded;
            } else {
                if (facebookInterstitial != null) {
                    facebookInterstitial.showAfterDelay();
                } else {
                    if (mopubInterstitial != null) {
                        mopubInterstitial.showAfterDelay();
                    }
                }
        }
        }

        // Incremented last, so every check above used the count before this reply.
        ++responseCount;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies the call, video call, restart and chat items handled in
        // onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.chat_room_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the ad config, each interstitial loader that was created and the send sound. Loaders
     * never created stay null and are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdConfigSource adConfig = adConfigHelper;
        if (adConfig != null) {
            adConfig.close();
        }
        AdMobInterstitialLoader adMobLoader = interstitialAd;
        if (adMobLoader != null) {
            adMobLoader.release();
        }

        FacebookInterstitialLoader facebookLoader = facebookInterstitial;
        if (facebookLoader != null) {
            facebookLoader.release();
        }

        MoPubInterstitialLoader mopubLoader = mopubInterstitial;
        if (mopubLoader != null) {
            mopubLoader.release();
        }
        if (sendSound != null) {
            sendSound.release();
        }

    }

}
