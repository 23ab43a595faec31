/*
 * Holder for a Context, a ChatDatabaseHelper and an open database; callers assign the last two
 * after construction.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
    public final Context context;
    public ChatDatabaseHelper helper;
    public SQLiteDatabase database;

    public DatabaseHolder(Context context) {
        this.context = context;
    }
}
