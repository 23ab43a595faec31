package com.mopub.common.logging;

/** Stand-in for the MoPub SDK class of this name (not served by any registry): only the members this app calls. */
public final class MoPubLog {
    public enum LogLevel {
        INFO
    }
}
