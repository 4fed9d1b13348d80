/*
 * Lists the messages of one category in a single-column RecyclerView, with separator items placed
 * between groups. onCreate picks the category from the "categorykey" intent extra and reads the
 * string array named "category_" plus that key. It turns each string into a WishItem, passes the
 * list through insertSeparators(), and hands the result to WishAdapter together with the key and
 * name. Pressing back shows a spinner while an AdMob interstitial loads; if that fails, a Facebook
 * interstitial is tried. The screen finishes when the ad closes, when the fallback errors, or at
 * once if interstitials are disabled.
 */
package com.jaltenex.nwstoc.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.jaltenex.nwstoc.R;
import com.jaltenex.nwstoc.helper.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class GreetingsMessageActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
  private RecyclerView recyclerView;
  private String categoryName;
  private String categoryKey;
  /**
   * Created in onCreate, but only loaded when the AdMob ad fails to load on back press.
   */
  public  InterstitialAd fbInterstitialAd;
  /**
   * Created and given its unit id in onCreate; it is only loaded in onBackPressed.
   */
  public com.google.android.gms.ads.InterstitialAd admobInterstitialAd;



  /**
   * Message items with separators, as returned by insertSeparators().
   */
  private ArrayList<WishItem> messages;
  private HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_greetingsmessage);
    // Registers the device id held in the test_device string with the Facebook ad settings.
    AdSettings.addTestDevice(this.getResources().getString(R.string.test_device));
    admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
    admobInterstitialAd.setAdUnitId(AppConfig.adMobInterstitialId);
    AdSettings.addTestDevice(this.getResources().getString(R.string.test_device));
    fbInterstitialAd  = new InterstitialAd(this,AppConfig.fbInterstitialId);
    recyclerView = findViewById(R.id.recycler_view_wishes_messages);
    TextView text =
        findViewById(R.id.tv_name);

    // A span count of 1 makes the grid lay out as a single column.
    GridLayoutManager layoutManager = new GridLayoutManager(this,1);
    recyclerView.setLayoutManager(layoutManager);
    RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
    // Add, remove, change and move animations all run for 500 ms.
    animator.setAddDuration(500L);
    animator.setRemoveDuration(500L);
    animator.setChangeDuration(500L);
    animator.setMoveDuration(500L);
    recyclerView.setItemAnimator(animator);
    Intent intent = this.getIntent();
    // The key selects which resource array is loaded; the key and the name are both passed on to
    // WishAdapter.
    this.categoryKey = intent.getStringExtra("categorykey");
    this.categoryName = intent.getStringExtra("categoryname");


    // For key k this resolves the array named category_k; an unknown name gives identifier 0, and
    // getStringArray then throws Resources.NotFoundException.
    String[] str = getResources().getStringArray(getResources().getIdentifier("category_" + this.categoryKey, "array", "com.jaltenex.nwstoc"));
    Intrinsics.checkNotNullExpressionValue(str, "resources.getStringArray\u2026ldConfig.APPLICATION_ID))");
    ArrayList array = new ArrayList();
    String[] messageList = str;
    int len = str.length;

    // Each message becomes a non-separator item whose position is its index in the resource array,
    // fixed before separators shift the list indices.
    for (int index = 0; index < len; ++index) {
      String item = messageList[index];
      WishItem wishItem = new WishItem();
      wishItem.setSeparator(false);
      wishItem.setMessage(item);
      wishItem.setPosition(index);

      array.add(wishItem);
    }
    // insertSeparators() empties and refills the list it is given, so messages and array end up as
    // the same list object.
    messages = insertSeparators((ArrayList<WishItem>) array);

    recyclerView.setAdapter(new WishAdapter(this,messages , categoryKey , categoryName));

    // Unlike the category screen, the banner container is hidden here when ads are off.
    if (AppConfig.isAdEnabled(this)) {
      AppConfig.showBanner = false;
      LinearLayout lly_adbtm = (LinearLayout) this.findViewCached(R.id.lly_adbtm);
      Intrinsics.checkNotNullExpressionValue(lly_adbtm, "lly_adbtm");
      AppConfig.loadBannerAd(this, lly_adbtm, this.createAdSize());
    } else {
      ((LinearLayout) this.findViewCached(R.id.lly_adbtm)).setVisibility(View.GONE);
    }
  }

  /**
   * A separator sets only the separator flag; its message and position are left at their defaults.
   */
  private WishItem createSeparator() {
    WishItem separator = new WishItem();
    separator.setSeparator(true);
    return separator;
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
    float widthPixels = containerWidth == 0.0F ? (float) outMetrics.widthPixels : containerWidth;
    int adWidth = (int) (widthPixels / density);
    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta…nnerAdSize(this, adWidth)");
    return adSize;
  }

  // Puts a separator item first and after every fifth message; the given list is refilled and returned.
  public ArrayList<WishItem> insertSeparators(ArrayList<WishItem> arrayList) {
    Intrinsics.checkNotNullParameter(arrayList, "arrayList");
    // The input is drained from the front and the counter counts messages only, so a separator
    // follows the 5th, 10th and later messages; for example, 12 messages give S, m0 to m4, S, m5
    // to m9, S, m10, m11, which is 15 items.
    ArrayList updatedList = new ArrayList ();
    updatedList.add(this.createSeparator());
    // With exactly 10 messages the list ends with a separator, and an empty input yields a single
    // separator.
    int counter = 0;

    while (arrayList.size() > 0) {
      updatedList.add(arrayList.get(0));
      arrayList.remove(0);
      ++counter;
      if (counter % 5 == 0) {
        updatedList.add(this.createSeparator());
      }
    }

    // The input is empty by now, so after addAll it holds exactly the new sequence, and callers
    // that keep a reference to it see the result.
    arrayList.addAll(updatedList);
    return arrayList;
  }

  @Override
  public void onBackPressed() {
    // The spinner is not cancellable and is shown before the branch below, so every path through
    // this method has to dismiss it.
    KProgressHUD hud = KProgressHUD.create(this);
    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    hud.setCancellable(false);
    hud.setBackgroundColor(getResources().getColor(R.color.background));
    hud.setAnimationSpeed(2);
    hud.setDimAmount(0.5f);
    hud.show();

    // When interstitials are disabled, the spinner is dismissed and the screen finishes with no ad
    // request.
    if (AppConfig.interstitialConfig.isInterstitialDisabled()) {
      Intrinsics.checkNotNullExpressionValue(hud, "hud");
      if (hud.isShowing()) {
        hud.dismiss();
      }
      finish();
    } else {
      AdRequest request;
      com.google.android.gms.ads.InterstitialAd interstitial = admobInterstitialAd;
      if (interstitial == null) {
        Intrinsics.throwUninitializedPropertyAccessException("AdmobInterstitialAd");
      }
      // Create an ad request.
      request = new AdRequest.Builder().build();


      interstitial.loadAd(request);

      interstitial = admobInterstitialAd;
      if (interstitial == null) {
        Intrinsics.throwUninitializedPropertyAccessException("AdmobInterstitialAd");
      }
      // Set the ad listener to use our callbacks.

      interstitial.setAdListener(new AdListener() {

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();
          Intrinsics.checkNotNullExpressionValue(hud, "hud");
          if (hud.isShowing()) {
            hud.dismiss();
          }
          if (getAdmobInterstitialAd().isLoaded()) {
            getAdmobInterstitialAd().show();
          }
        }

        @Override
        public void onAdClosed() {
          super.onAdClosed();
          finish();
        }

        @Override
        public void onAdFailedToLoad(int errcode) {
          super.onAdFailedToLoad(errcode);
          // show fb ad
          getFbInterstitialAd().setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
              Intrinsics.checkNotNullParameter(ad, "ad");
              Intrinsics.checkNotNullExpressionValue(hud, "hud");
              if (hud.isShowing()) {
                hud.dismiss();
              }
              if (getFbInterstitialAd().isAdLoaded()) {
                  getFbInterstitialAd().show();
              }
            }

            @Override
            public void onAdClicked(Ad ad) {
              Intrinsics.checkNotNullParameter(ad, "ad");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
              Intrinsics.checkNotNullParameter(ad, "ad");
              Intrinsics.checkNotNullParameter(adError, "adError");
              Intrinsics.checkNotNullExpressionValue(hud, "hud");
              if (hud.isShowing()) {
                hud.dismiss();
              }
              finish();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
              Intrinsics.checkNotNullParameter(ad, "ad");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
              Intrinsics.checkNotNullParameter(ad, "ad");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
              Intrinsics.checkNotNullParameter(ad, "ad");
              finish();
            }
          });
          getFbInterstitialAd().loadAd();

        }

       });

    }
  }

  /**
   * Throws UninitializedPropertyAccessException while the field is null; after onCreate it returns
   * the AdMob interstitial created there.
   */
  public com.google.android.gms.ads.InterstitialAd getAdmobInterstitialAd() {
    com.google.android.gms.ads.InterstitialAd interstitialAd = admobInterstitialAd;
    if (interstitialAd == null) {
      Intrinsics.throwUninitializedPropertyAccessException("AdmobInterstitialAd");
    }
    return interstitialAd;

  }

  /**
   * Stores the findViewById result even when it is null; a stored null reads as a miss, so that id
   * is looked up again next time.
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

  @Override
  public void onItemClick(AdapterView<?> v, View view, int position, long id) {
    Intrinsics.checkNotNullParameter(view, "view");
  }

  /**
   * Throws UninitializedPropertyAccessException while the field is null; after onCreate it returns
   * the Facebook interstitial created there.
   */
  public InterstitialAd getFbInterstitialAd() {
    InterstitialAd interstitialAd = this.fbInterstitialAd;
    if (interstitialAd == null) {
      Intrinsics.throwUninitializedPropertyAccessException("FBmInterstitialAd");
    }

    return interstitialAd;
  }
}
