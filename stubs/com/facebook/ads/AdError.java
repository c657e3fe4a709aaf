// Stand-in for the Facebook Audience Network SDK's AdError (no registry serves the SDK).
package com.facebook.ads;

public class AdError {
    /**
     * Public fields replace getErrorCode and getErrorMessage.
     */
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
