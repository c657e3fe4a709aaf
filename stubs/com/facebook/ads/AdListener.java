// Stand-in for the Facebook Audience Network SDK's AdListener (no registry serves the SDK).
package com.facebook.ads;

public interface AdListener {
    /**
     * Only onError; the SDK's listener also has onAdLoaded, onAdClicked, onLoggingImpression.
     */
    void onError(Ad ad, AdError error);
}
