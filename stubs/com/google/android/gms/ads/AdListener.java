/*
 * Stand-in for the Google Mobile Ads SDK (ads are not rebuilt): an ad's callbacks.
 */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdOpened callback, so a listener here never learns that an ad opened.
 */
public abstract class AdListener {

  /** The ad was closed. */
  public void onAdClosed() {
  }

  /** The ad was loaded. */
  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
