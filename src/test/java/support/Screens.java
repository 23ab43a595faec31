/*
 * Static helpers for the screen tests, all working on the current Robolectric application. They
 * write and read rows through ChatDatabaseHelper, register a browser for a web address, fix the
 * media length, and move the main looper.
 */
package support;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import app.storage.ChatDatabaseHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the screen tests: the saved config row, the device's media, waiting, clicks. */
public final class Screens {
    /**
     * The key the saved row carries in decryptingApplication, used by tests wherever a row is
     * saved.
     */
    public static final String KEY = "k7Qp2Lx9Vd4Rz8Ts";

    /** The row SplashView saves from the config reply. */
    public static void saveConfig(String cryptoKey, String network) {
        ContentValues values = new ContentValues();
        values.put("appPackage", RuntimeEnvironment.getApplication().getPackageName());
        values.put("decryptingApplication", cryptoKey);
        values.put("networking", network);
        // Each of admob, faceBook and mopub gets ID, Banner and interstitial columns valued
        // "<group>-id", "<group>-banner" and "<group>-interstitial". The interstitial column is
        // spelled Interstial for admob and Intersial for the other two.
        for (String group : new String[]{"admob", "faceBook", "mopub"}) {
            values.put(group + "ID", group + "-id");
            values.put(group + "Banner", group + "-banner");
            values.put(group + (group.equals("admob") ? "Interstial" : "Intersial"), group + "-interstitial");
        }
        db().insert("tablePrincipal", null, values);
    }

    /**
     * A new ChatDatabaseHelper is made on each call, and the database it opens is not closed here.
     */
    public static SQLiteDatabase db() {
        return new ChatDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    public static String column(String table, String column) {
        // Ordering by _id descending makes the newest row answer. An empty table gives null, and
        // so does a NULL value in the column.
        try (Cursor cursor = db().query(table, new String[]{column}, null, null, null, null, "_id DESC")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** A device without a store app: only the browser takes the web address. */
    public static void noStoreApp(String webUrl) {
        // With checkActivities(true), starting an activity that nothing resolves throws, so only
        // the browser registered here can take the VIEW intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)), browser);
    }

    /** The device plays every data source for 3 s. */
    public static void playableMedia() {
        // MediaInfo(3000, 0) gives every source a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Runs the main looper until the condition holds; background tasks post to it meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms real sleep, about 5 s, each followed by running everything
        // due on the main looper. The final assertion fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idleFor(long millis) {
        // Moves the looper clock forward and runs the tasks due within that span, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }
}
