/*
 * Stand-in for the Google Mobile Ads SDK (ads are not rebuilt): an interstitial that fails to load
 * (error code 1) without an ad unit id and otherwise loads at once; showing it reports it closed.
 * Callbacks come on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private String adUnitId;
  private AdListener listener = new AdListener() {
  };
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    handler.post(() -> {
      if (adUnitId == null || adUnitId.isEmpty()) {
        listener.onAdFailedToLoad(1);
      } else {
        loaded = true;
        listener.onAdLoaded();
      }
    });
  }

  /** Whether an ad is loaded. */
  public boolean isLoaded() {
    return loaded;
  }

  /** Shows the loaded ad. */
  public void show() {
    // Posts onAdClosed at once, with no onAdOpened and nothing on screen, unlike the SDK, which
    // shows a full-screen ad and closes it when the user leaves.
    if (loaded) {
      loaded = false;
      handler.post(listener::onAdClosed);
    }
  }
}
