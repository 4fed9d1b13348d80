/*
 * Holds process-wide static state that the screens share: the server address, the ad unit ids and
 * switches, and the fields of the last tapped bonus task, which BonusTask writes through the
 * setters and NetworkActivity reads back. It also offers helpers for the request stamp, the
 * connectivity check, the ad preference and banner loading. Nothing here is stored on disk, so
 * every static goes back to its initial value when the process restarts.
 */
package com.jaltenex.nwstoc.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The app's settings and the bonus task that was tapped last, shared by the screens.
 */
public final class AppConfig {
  /** The app's SharedPreferences, where sign-in leaves the user and the ad setting. */
  public static final String PREFERENCES = "nwstoc";

  /** The bonus-task server; by default the stand-in server on this machine (stubs/bonusserver). */
  public static String serverUrl = "http://localhost:8089";

  /**
   * These ids are read at call time, so a change affects the next ad that loads; GreetingsTest
   * blanks adMobInterstitialId so that the greetings screen uses the Facebook interstitial.
   */
  public static String fbInterstitialId = "nwstoc-fb-interstitial";
  public static String adMobInterstitialId = "nwstoc-admob-interstitial";
  public static String adMobBannerId = "nwstoc-admob-banner";
  public static boolean showBanner = true;
  public static boolean taskStarted;
  /**
   * This field is public and mutable, and isBlocked returns it as it stands; BonusTaskTest sets it
   * and resets it after each test.
   */
  public static boolean blocked;
  /**
   * One instance shared by every screen: the reference is final but disabled is not, so setting
   * disabled affects every caller of isInterstitialDisabled until it is cleared.
   */
  public static final InterstitialConfig interstitialConfig = new InterstitialConfig();

  /**
   * These fields are null until first set in this process, and each setter replaces the previous
   * task's value.
   */
  private static String appSize;
  private static String seconds;
  private static String url;
  private static String taskName;
  private static String taskOn;
  private static String adsTask;
  private static String levelNo;
  private static String taskString;
  private static String adsType;

  private AppConfig() {
  }

  public static final class InterstitialConfig {
    public boolean disabled;

    public boolean isInterstitialDisabled() {
      return disabled;
    }
  }

  public static String baseUrl() {
    // serverUrl is read on every call, so pointing it at another port takes effect for requests
    // built afterwards.
    return serverUrl;
  }

  public static String bonusTaskPath() {
    return "/bonus/tasks";
  }

  /** The request stamp sent as the "precise" header: key, user and hash mixed with the time. */
  public static long calculatePrecise(String key, long userNumber, int hash) {
    // Whole seconds times 31, so calls within the same second give the same stamp, which grows by
    // 31 each second; key.hashCode() times 31L is computed in long, and the int hash is
    // sign-extended before the XOR. For example, at 1000 s with a key hash of 2, user 1001 and
    // hash 5: 31000 + ((62 + 1001) ^ 5) = 31000 + 1058 = 32058. A null key throws
    // NullPointerException.
    return (System.currentTimeMillis() / 1000L) * 31L + ((key.hashCode() * 31L + userNumber) ^ hash);
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    // With no active network, info is null and the result is false; a network that is present but
    // not connected also gives false.
    return info != null && info.isConnected();
  }

  public static boolean isAdEnabled(Context context) {
    // An unset preference counts as enabled.
    return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean("adEnabled", true);
  }

  public static boolean isBlocked() {
    return blocked;
  }

  /** Puts an AdMob banner of the given size into the container. */
  public static void loadBannerAd(Context context, LinearLayout container, AdSize adSize) {
    AdView adView = new AdView(context);
    // AdMob needs the ad size and the unit id before loadAd; every call adds one more AdView to
    // the container.
    adView.setAdSize(adSize);
    adView.setAdUnitId(adMobBannerId);
    container.addView(adView);
    adView.loadAd(new AdRequest.Builder().build());
  }

  public static void setAppSize(String value) {
    appSize = value;
  }

  public static void setSeconds(String value) {
    seconds = value;
  }

  public static String getSeconds() {
    return seconds;
  }

  public static void setUrl(String value) {
    url = value;
  }

  public static String getUrl() {
    return url;
  }

  public static void setTaskName(String value) {
    taskName = value;
  }

  public static String getTaskName() {
    return taskName;
  }

  public static void setTaskOn(String value) {
    taskOn = value;
  }

  public static void setAdsTask(String value) {
    adsTask = value;
  }

  public static String getAdsTask() {
    return adsTask;
  }

  public static void setLevelNo(String value) {
    levelNo = value;
  }

  public static void setTaskString(String value) {
    taskString = value;
  }

  public static String getTaskString() {
    return taskString;
  }

  public static void setAdsType(String value) {
    adsType = value;
  }

  public static String getAdsType() {
    return adsType;
  }
}
