/*
 * SQLite helper for the database file chat_and_video.db at schema version 1. onCreate builds two
 * tables, one with app and ad network settings columns and one with chat messages. onUpgrade drops
 * both tables and rebuilds them, so stored rows are lost whenever the version number rises.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

    public ChatDatabaseHelper(Context context) {
        super(context, "chat_and_video.db", null, 1);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every settings column is TEXT; only _id is typed as an integer key.
        db.execSQL("CREATE TABLE tablePrincipal (_id INTEGER PRIMARY KEY," +
                "appPackage TEXT," +
                "decryptingApplication TEXT," +
                "networking TEXT," +
                "admobID TEXT," +
                "admobBanner TEXT," +
                "admobInterstial TEXT," +
                "faceBookID TEXT," +
                "faceBookBanner TEXT," +
                "faceBookIntersial TEXT," +
                "mopubID TEXT," +
                "mopubBanner TEXT," +
                "mopubIntersial TEXT" +

                ")");


        // timestamp is stored as TEXT, so ordering by it sorts as strings.
        db.execSQL("CREATE TABLE message_data ("
                + "_id INTEGER PRIMARY KEY,"
                + "sender TEXT,"
                + "message TEXT,"
                + "timestamp TEXT);");


        Log.e("test_ads_fb_admob_mopub", "create dbase");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {

        // IF EXISTS keeps the drop from failing when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS tablePrincipal");
        db.execSQL("DROP TABLE IF EXISTS message_data");
        onCreate(db);

        Log.e("test_ads_fb_admob_mopub", "update dbase");
    }
}
