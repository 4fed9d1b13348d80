/*
 * Stand-in for the Facebook Audience Network SDK (ads are not rebuilt): the stand-in serves no real
 * ads, so a test device needs no marking.
 */
package com.facebook.ads;

public class AdSettings {

  /**
   * Does nothing here, unlike the SDK, which has this device served test ads.
   */
  public static void addTestDevice(String deviceIdHash) {
  }
}
