package app.ads.loader;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Provides one shared, stateless listener for MobileAds.initialize that ignores the completion
 * status.
 */
public final class NoOpInitListener implements OnInitializationCompleteListener {
    public static final NoOpInitListener instance = new NoOpInitListener();

    @Override
    final public void onInitializationComplete(InitializationStatus init_status) {
        // no-op
    }
}
