/*
 * Stand-in for the Google Mobile Ads SDK (ads are not rebuilt): an ad's callbacks, under the names
 * that nwstoc calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

  /** The ad was closed. */
  public void a() {
  }

  /** The ad was loaded. */
  public void d() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
