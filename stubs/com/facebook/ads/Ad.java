/*
 * Stand-in for the Facebook Audience Network SDK (ads are not rebuilt): an ad, as the listeners see it.
 */
package com.facebook.ads;

/**
 * Declares no members here, unlike the SDK's Ad, which has loadAd and destroy.
 */
public interface Ad {
}
