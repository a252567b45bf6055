// Stand-in for the Facebook Audience Network Ad type passed to listener callbacks.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad interface, which has destroy and getPlacementId.
 */
public interface Ad {
}
