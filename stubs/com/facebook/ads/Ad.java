// Stand-in for the Audience Network ad service: an ad.
package com.facebook.ads;

/**
 * Declares no methods here; the SDK's Ad declares loadAd and destroy.
 */
public interface Ad {
}
