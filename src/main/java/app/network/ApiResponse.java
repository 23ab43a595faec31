/*
 * Holder pairing a Context with a JSON payload and an AdConfigSource, both of which callers assign
 * after construction.
 */
package app.network;

import android.content.Context;

import org.json.JSONObject;

import app.storage.AdConfigSource;

public class ApiResponse {
    public final Context context;
    public JSONObject json;
    public AdConfigSource holder;

    public ApiResponse(Context context) {
        this.context = context;
    }
}
