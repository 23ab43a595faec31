/*
 * Only BANNER_HEIGHT_50 exists here; the SDK defines further sizes.
 */
package com.facebook.ads;

/** Stand-in for the Audience Network SDK class of this name (not served by any registry): only the members this app calls. */
public enum AdSize {
    BANNER_HEIGHT_50
}
