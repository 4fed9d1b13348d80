/*
 * Stand-in for the Google Mobile Ads SDK (ads are not rebuilt): a banner's size in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
  final int width;
  final int height;

  private AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** An anchored banner as wide as asked, with the standard banner height of 50 dp. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    // The height is always 50 dp, unlike the SDK, which picks the height from the width and the
    // screen.
    return new AdSize(width, 50);
  }
}
