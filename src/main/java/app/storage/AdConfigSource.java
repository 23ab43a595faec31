/*
 * Wraps a ChatDatabaseHelper's writable database and returns cursors over groups of columns of one
 * table. attach must run before any getter, because query reads database; close closes the helper.
 * Each cursor covers every row and is placed on the first.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the saved ad config row of "tablePrincipal", one column group at a time. Every cursor is
 * already moved to the first row.
 */
public class AdConfigSource {
    public final Context context;
    public ChatDatabaseHelper helper;
    public SQLiteDatabase database;

    public AdConfigSource(Context context) {
        this.context = context;
    }

    public void attach(ChatDatabaseHelper helper) {
        this.helper = helper;
        // Opens the database once; every getter reuses this handle.
        this.database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public Cursor getNetworkCursor() {
        return query("networking");
    }

    public Cursor getAdmobConfig() {
        return query("admobID", "admobBanner", "admobInterstial");
    }

    public Cursor getFacebookCursor() {
        return query("faceBookID", "faceBookBanner", "faceBookIntersial");
    }

    public Cursor getMopubCursor() {
        return query("mopubID", "mopubBanner", "mopubIntersial");
    }

    public Cursor getDecryptionCursor() {
        return query("decryptingApplication");
    }

    private Cursor query(String... columns) {
        Cursor cursor = database.query("tablePrincipal", columns, null, null, null, null, null);
        // The result of moveToFirst is ignored. With no rows, the cursor stays before the first
        // row, and reading a column throws.
        cursor.moveToFirst();
        return cursor;
    }
}
