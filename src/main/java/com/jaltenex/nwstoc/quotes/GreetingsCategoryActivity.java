/*
 * Shows the greeting categories from the greeting_categories string array as a vertical
 * RecyclerView list. When ads are enabled, it also loads an adaptive banner into the bottom
 * container. onCreate sets up the list before the banner, and the banner's width comes from
 * createAdSize(). Pressing back opens StartActivity and closes this screen. Views looked up
 * through findViewCached() are kept in a per-activity map.
 */
package com.jaltenex.nwstoc.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.jaltenex.nwstoc.R;
import com.jaltenex.nwstoc.activity.StartActivity;
import com.jaltenex.nwstoc.helper.AppConfig;
import com.jaltenex.nwstoc.transition.TransitionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GreetingsCategoryActivity extends AppCompatActivity {
  /**
   * Growable copy of the resource array; CategoryAdapter receives this same list instance.
   */
  private ArrayList<String> categories;
  private RecyclerView recyclerView;
  /**
   * Maps a view id to the view found for it; findViewCached() creates it on first use.
   */
  private HashMap viewCache;

  static {
    new Companion(null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_greetingscategory);
    recyclerView = this.findViewById(R.id.listView_greetingcategory);
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    RecyclerView recyclerView2 = recyclerView;
    if (recyclerView2 == null) {
      Intrinsics.throwNpe();
    }
    recyclerView2.setLayoutManager(linearLayoutManager);
    String[] stringArray = getResources().getStringArray(R.array.greeting_categories);
    // Arrays.asList gives a fixed-size view over an array, so the result is wrapped in a new
    // ArrayList to make the list growable and separate from the resource array.
    String[] array = Arrays.copyOf(stringArray, stringArray.length);
    categories = new ArrayList<>(Arrays.asList(array));
    RecyclerView recyclerView3 = recyclerView;
    if (recyclerView3 == null) {
      Intrinsics.throwNpe();
    }
    recyclerView3.setAdapter(new CategoryAdapter(this, categories));
    // There is no else branch here, so when ads are off the lly_adbtm container keeps whatever
    // visibility its layout gives it.
    if (AppConfig.isAdEnabled(this)) {
      AppConfig.showBanner = false;
      LinearLayout lly_adbtm = (LinearLayout) this.findViewCached(R.id.lly_adbtm);
      Intrinsics.checkNotNullExpressionValue(lly_adbtm, "lly_adbtm");
      AppConfig.loadBannerAd(this, lly_adbtm, this.createAdSize());
    }


  }

  @Override
  public void onBackPressed() {
    // Back opens StartActivity explicitly and then finish() removes this screen; the back
    // transition is applied after both calls.
    startActivity(new Intent(this, StartActivity.class));
    finish();
    TransitionUtils.applyBackTransition(this);
  }

  // Adaptive banner size for the width of the ad container, or the screen width before layout.
  private AdSize createAdSize() {
    WindowManager windowManager = this.getWindowManager();
    Intrinsics.checkNotNullExpressionValue(windowManager, "windowManager");
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float density = outMetrics.density;
    LinearLayout adContainer = (LinearLayout) this.findViewCached(R.id.lly_adbtm);
    Intrinsics.checkNotNullExpressionValue(adContainer, "lly_adbtm");
    float containerWidth = (float) adContainer.getWidth();
    // getWidth() is 0 until the container has been laid out, so the screen width in pixels is used
    // instead.
    float widthPixels = containerWidth == 0.0F ? (float) outMetrics.widthPixels : containerWidth;
    // Converts pixels to dp, truncating the result; for example, 1080 px at density 2.75 gives
    // 392.7, which is stored as 392.
    int adWidth = (int) (widthPixels / density);
    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta…nnerAdSize(this, adWidth)");
    return adSize;
  }

  /**
   * On a miss, the result of findViewById is stored even when it is null; because get() also
   * returns null for a stored null, that id is looked up again on the next call.
   */
  public View findViewCached(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View) viewCache.get(Integer.valueOf(id));
    if (view == null) {
      View found = findViewById(id);
      viewCache.put(Integer.valueOf(id), found);
      view = found;
    }

    return view;
  }

  /**
   * Has no members besides its constructors; the marker constructor only delegates to the private
   * one.
   */
  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

}
