/*
 * Acts on the config reply on the splash screen. With no reply text, startup goes on only if
 * config rows were saved earlier. A reply whose chat field is ok is stored: either inserted as the
 * first config row, or compared with the saved row group by group so that only changed groups are
 * updated. Any other reply shows the exit dialog. Every path that does not throw ends with the
 * loading dialog dismissed.
 */
package app.view.task;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

import app.network.ApiResponse;
import app.storage.AdConfigSource;
import solnoren.chat.video.video.dinger.call.chat.ben.view.SplashView;

import org.json.JSONException;
import org.json.JSONObject;

public final class HandleSplashResponse implements Runnable {
    public final String response;
    
    public final SplashView splashView;
    @Override
    public final void run() {
        boolean replyOk = false;
        Objects.requireNonNull(splashView);
        // With no reply text there is nothing to parse, so the choice rests on whether earlier
        // config rows exist.
        if (response.equals("")) {
            if (splashView.hasSavedRows > 0) {
                splashView.startParticleAnimations();
            } else {
                splashView.showExitDialog();
            }
        } else {
            // A non-empty reply requires apiResponse; a null one throws here before any parsing.
            Objects.requireNonNull(splashView.apiResponse);
            JSONObject obj;
            try {
                obj = new JSONObject(response);
                // replyOk becomes true only when the body parses and its "chat" field is exactly
                // "ok". A parse failure leaves it false and leads to the exit dialog.
                replyOk = obj.optString("chat").equals("ok");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (replyOk) {
                ApiResponse apiResponse = splashView.apiResponse;
                Objects.requireNonNull(apiResponse);
                String packageName;
                String decryptingApplication;
                String networking;
                String admobId;
                String admobBanner;
                String admobInstertial;
                String faceBookId;
                String faceBookBanner;
                String faceBookIntertrial;
                String mopBubId;
                String mopBubBanner;
                String mopBubIntertrial;
                try {
                    // This is the same text that parsed successfully above, so this parse also
                    // succeeds and stores the object that both branches below read.
                    apiResponse.json = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A hasSavedRows value of zero or less means no config row is stored yet, so a
                // full row is inserted. Otherwise the stored row with _id 1 is updated.
                if (splashView.hasSavedRows <= 0) {
                    Objects.requireNonNull(apiResponse);
                    try {
                        packageName = apiResponse.json.getString("package");
                        // A package field that differs from the running app's package name throws
                        // a RuntimeException. The JSONException catch does not handle it, so run
                        // exits without dismissing the dialog or starting the animations.
                        if (!packageName.equals(apiResponse.context.getPackageName()))
                            throw new RuntimeException("This");
                        // getString throws JSONException for any missing key, so all twelve values
                        // must be present before the insert runs; a partial reply stores nothing.
                        decryptingApplication = apiResponse.json.getString("crypto_key");
                        networking = apiResponse.json.getString("network");
                        admobId = apiResponse.json.getString("admob_id");
                        admobBanner = apiResponse.json.getString("admob_banner");
                        admobInstertial = apiResponse.json.getString("admob_intersial");
                        faceBookId = apiResponse.json.getString("facebook_id");
                        faceBookBanner = apiResponse.json.getString("facebook_banner");
                        faceBookIntertrial = apiResponse.json.getString("facebook_intersial");
                        mopBubId = apiResponse.json.getString("mopub_id");
                        mopBubBanner = apiResponse.json.getString("mopub_banner");
                        mopBubIntertrial = apiResponse.json.getString("mopub_intersial");
                        AdConfigSource holder = apiResponse.holder;
                        // The column names differ from the JSON keys. Renaming one means changing
                        // this map and also the column reads in the update branch below.
                        ContentValues values = new ContentValues();
                        values.put("appPackage", packageName);
                        values.put("decryptingApplication", decryptingApplication);
                        values.put("networking", networking);
                        values.put("admobID", admobId);
                        values.put("admobBanner", admobBanner);
                        values.put("admobInterstial", admobInstertial);
                        values.put("faceBookID", faceBookId);
                        values.put("faceBookBanner", faceBookBanner);
                        values.put("faceBookIntersial", faceBookIntertrial);
                        values.put("mopubID", mopBubId);
                        values.put("mopubBanner", mopBubBanner);
                        values.put("mopubIntersial", mopBubIntertrial);
                        // This insert creates the row that the update branch later addresses as
                        // _id 1.
                        holder.database.insert("tablePrincipal", null, values);
                    } catch (JSONException e) {
                        e.fillInStackTrace();
                        // Nothing was stored, so startup cannot go on: the exit dialog is shown.
                        splashView.showExitDialog();
                        splashView.loadingIndicator.dismiss();
                        return;
                    }
                } else {
                    Objects.requireNonNull(apiResponse);
                    try {
                        // Each group is compared with its stored value and written only when the
                        // reply differs. The network value is checked on its own, first.
                        networking = apiResponse.json.getString("network");
                        Cursor holder = apiResponse.holder.getNetworkCursor();
                        // Each cursor is closed right after its single read and before any update
                        // is made.
                        String current = holder.getString(holder.getColumnIndex("networking"));
                        holder.close();
                        if (!current.equals(networking)) {
                            AdConfigSource holder1 = apiResponse.holder;
                            Objects.requireNonNull(holder1);
                            ContentValues values1 = new ContentValues();
                            values1.put("networking", networking);
                            // Every update targets the row with _id 1, the only row this code
                            // addresses.
                            holder1.database.update("tablePrincipal", values1, "_id = 1", null);
                        }
                        admobId = apiResponse.json.getString("admob_id");
                        Cursor holder2 = apiResponse.holder.getAdmobConfig();
                        String current1 = holder2.getString(holder2.getColumnIndex("admobID"));
                        holder2.close();
                        // Only a changed id triggers an update, and the banner and interstitial
                        // values are then taken from the reply along with it. A new banner under
                        // an unchanged id is not stored.
                        if (!current1.equals(admobId)) {
                            admobBanner = apiResponse.json.getString("admob_banner");
                            String admobInternal = apiResponse.json.getString("admob_intersial");
                            AdConfigSource holder3 = apiResponse.holder;
                            Objects.requireNonNull(holder3);
                            ContentValues values3 = new ContentValues();
                            values3.put("admobID", admobId);
                            values3.put("admobBanner", admobBanner);
                            values3.put("admobInterstial", admobInternal);
                            holder3.database.update("tablePrincipal", values3, "_id = 1", null);
                        }
                        faceBookId = apiResponse.json.getString("facebook_id");
                        Cursor holder4 = apiResponse.holder.getFacebookCursor();
                        String faceBookColumn = holder4.getString(holder4.getColumnIndex("faceBookID"));
                        holder4.close();
                        // Same rule as the group above: the banner and interstitial values are
                        // written only together with a changed id.
                        if (!faceBookColumn.equals(faceBookId)) {
                            faceBookBanner = apiResponse.json.getString("facebook_banner");
                            String faceBookInternal = apiResponse.json.getString("facebook_intersial");
                            AdConfigSource holder5 = apiResponse.holder;
                            Objects.requireNonNull(holder5);
                            ContentValues values5 = new ContentValues();
                            values5.put("faceBookID", faceBookId);
                            values5.put("faceBookBanner", faceBookBanner);
                            values5.put("faceBookIntersial", faceBookInternal);
                            holder5.database.update("tablePrincipal", values5, "_id = 1", null);
                        }
                        mopBubId = apiResponse.json.getString("mopub_id");
                        Cursor holder6 = apiResponse.holder.getMopubCursor();
                        String mopBubColumn = holder6.getString(holder6.getColumnIndex("mopubID"));
                        holder6.close();
                        // Same rule for the last group: its banner and interstitial values are
                        // written only when its id changed.
                        if (!mopBubColumn.equals(mopBubId)) {
                            String mopBubBanner2 = apiResponse.json.getString("mopub_banner");
                            String mopBubInternal = apiResponse.json.getString("mopub_intersial");
                            AdConfigSource holder7 = apiResponse.holder;
                            Objects.requireNonNull(holder7);
                            ContentValues values7 = new ContentValues();
                            values7.put("mopubID", mopBubId);
                            values7.put("mopubBanner", mopBubBanner2);
                            values7.put("mopubIntersial", mopBubInternal);
                            holder7.database.update("tablePrincipal", values7, "_id = 1", null);
                        }
                    } catch (JSONException e) {
                        // A missing key stops the comparisons at that point. Updates already
                        // written stay, the later groups are skipped, and startup still continues
                        // below.
                        e.fillInStackTrace();
                    }
                }
                // Reached after a successful insert, or after the update checks whether or not
                // they all completed.
                splashView.startParticleAnimations();
            } else {
                // Reached when the reply failed to parse or its chat field was not ok.
                splashView.showExitDialog();
            }
        }
        // Runs on every path but the missing-key return above, including the exit-dialog paths.
        splashView.loadingIndicator.dismiss();
    }

    public HandleSplashResponse(SplashView splashView, String response) {
        this.splashView = splashView;
        this.response = response;
    }
}
