/*
 * Stores the star rating in the private CHAT_DATA preferences under RATING_COUNT, replacing any
 * earlier value; apply writes in the background.
 */
package shared.common.base.utils;

import android.content.Context;

public final class NetworkUtils {

    /**
     * Keeps the chosen star count; ChatView stops asking once it is 4 or more.
     */
    public static void saveRating(int stars, Context context) {
        context.getSharedPreferences("CHAT_DATA", Context.MODE_PRIVATE).edit().putInt("RATING_COUNT", stars).apply();
    }
}
