/*
 * Reads the interstitial counter from private preferences and attaches a drag touch listener to a
 * view. Before the listener is built, the mask replaces the chosen caller arguments with their
 * defaults.
 */
package util;

import android.content.Context;
import android.view.View;

import app.drag.DragListener;
import app.drag.DragTouchListener;
import kotlin.jvm.internal.Ref;

public final class NetworkUtils {

    /**
     * Interstitials shown by AdMob since launch; SplashView resets it to 0.
     */
    public static int getAdsNumber(Context context) {
        // When nothing has been stored yet, the default 0 is returned.
        return context.getSharedPreferences("adsPref", Context.MODE_PRIVATE).getInt("adsNumber", 0);
    }

    /**
     * Makes the view draggable. Bit i of mask set means parameter i takes its default: bit 0 snaps
     * sideways (1), bit 1 animates the snap, bit 2 leaves no listener.
     */
    public static void configureView(View view, int snapMode, boolean animate, DragListener listener, int mask) {
        // Mask bits win over whatever the caller passed. For example, mask 7 turns any call into
        // snapMode 1, animate true and no listener.
        if ((mask & 1) != 0) {
            snapMode = 1;
        }
        if ((mask & 2) != 0) {
            animate = true;
        }
        if ((mask & 4) != 0) {
            listener = null;
        }
        // Each call builds new FloatRef holders, so two draggable views never share them.
        view.setOnTouchListener(new DragTouchListener(view, new Ref.FloatRef(), new Ref.FloatRef(),
                new Ref.FloatRef(), new Ref.FloatRef(), listener, snapMode, animate));
    }
}
