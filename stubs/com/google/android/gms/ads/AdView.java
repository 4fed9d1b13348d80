/*
 * Stand-in for the Google Mobile Ads SDK (ads are not rebuilt): a banner that, once loaded with an
 * ad unit id, shows a plain placeholder of its size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
  private String adUnitId;

  public AdView(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
  }

  public void setAdSize(AdSize adSize) {
    float density = getResources().getDisplayMetrics().density;
    setWidth((int) (adSize.width * density));
    setHeight((int) (adSize.height * density));
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * Fetches nothing: with an ad unit id it only shows a grey "Ad" label, and without one the call
   * does nothing at all.
   */
  public void loadAd(AdRequest request) {
    if (adUnitId != null && !adUnitId.isEmpty()) {
      setBackgroundColor(Color.LTGRAY);
      setTextColor(Color.BLACK);
      setText("Ad");
    }
  }
}
