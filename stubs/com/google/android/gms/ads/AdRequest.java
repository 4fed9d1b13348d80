/*
 * Stand-in for the Google Mobile Ads SDK (ads are not rebuilt): an ad request.
 */
package com.google.android.gms.ads;

public class AdRequest {

  private AdRequest() {
  }

  public static class Builder {

    /** Marks a test device; the stand-in serves no real ads, so there is nothing to mark. */
    public Builder addTestDevice(String deviceId) {
      // Records nothing, unlike the SDK, which serves this device test ads.
      return this;
    }

    /** Builds the request. */
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
