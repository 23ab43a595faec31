package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Audience Network SDK class of this name (not served by any registry): only the members this app calls.
 * "Initialized" is remembered per application context, so each new (test) application starts uninitialized.
 */
public final class AudienceNetworkAds {
    private static Context initializedApp;

    private static Context app(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static boolean isInitialized(Context context) {
        return initializedApp == app(context);
    }

    public static void initialize(Context context) {
        initializedApp = app(context);
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    /**
     * Lacks the SDK's isSuccess.
     */
    public interface InitResult {
        String getMessage();
    }

    /** initialize() marks the SDK initialized at once and answers the listener on the main looper. */
    public static final class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Marks the SDK initialized at once and always answers "initialized", unlike the SDK,
         * which initializes in the background and can report failure.
         */
        public void initialize() {
            AudienceNetworkAds.initialize(context);
            if (listener != null) {
                InitListener l = listener;
                new Handler(Looper.getMainLooper()).post(() -> l.onInitialized(() -> "initialized"));
            }
        }
    }
}
