// Stand-in for the Facebook Audience Network SDK's Ad (no registry serves the SDK).
package com.facebook.ads;

/**
 * No methods, unlike the SDK's Ad.
 */
public interface Ad {
}
