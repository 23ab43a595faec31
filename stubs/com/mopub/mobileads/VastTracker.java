package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK class of this name (not served by any registry): only what the app's
 * VideoViewabilityTracker subclass needs, i.e. the constructor and MessageType.
 */
public class VastTracker {
    private final String content;
    private final MessageType messageType;
    private final boolean isRepeatable;

    public VastTracker(String content, MessageType messageType, boolean isRepeatable) {
        this.content = content;
        this.messageType = messageType;
        this.isRepeatable = isRepeatable;
    }

    public enum MessageType {
        TRACKING_URL,
        QUARTILE_EVENT
    }
}
