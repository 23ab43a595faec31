package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

/** Stand-in for the MoPub SDK class of this name (not served by any registry): only the members this app calls. */
public final class SdkConfiguration {
    /** The ad unit ID and log level are accepted but not kept: nothing reads them back. */
    public static final class Builder {
        public Builder(String adUnitId) {}

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
