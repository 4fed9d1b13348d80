/*
 * Reads alterKey from the shared preferences file, where a missing value gives an empty string,
 * which BonusTaskServer refuses with status 400.
 */
package com.jaltenex.nwstoc.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bonus-task key of the signed-in user, kept in the app's preferences.
 */
public class BonusCounter {
  private final SharedPreferences preferences;

  public BonusCounter(Context context) {
    preferences = context.getSharedPreferences(AppConfig.PREFERENCES, Context.MODE_PRIVATE);
  }

  public String getAlterKey() {
    return preferences.getString("alterKey", "");
  }
}
