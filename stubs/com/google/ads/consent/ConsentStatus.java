/*
 * Lacks the SDK's UNKNOWN value.
 */
package com.google.ads.consent;

/** Stand-in for the Google consent SDK enum of this name (not served by any registry): only the values this app uses. */
public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED
}
