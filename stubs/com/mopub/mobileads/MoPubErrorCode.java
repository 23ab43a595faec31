package com.mopub.mobileads;

/** Stand-in for the MoPub SDK enum of this name (not served by any registry); one value so failure callbacks can be exercised. */
public enum MoPubErrorCode {
    NO_FILL
}
