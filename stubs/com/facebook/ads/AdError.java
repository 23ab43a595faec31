/*
 * Keeps only the message, unlike the SDK's AdError, which also carries an error code.
 */
package com.facebook.ads;

/** Stand-in for the Audience Network SDK class of this name (not served by any registry): only the members this app calls. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
