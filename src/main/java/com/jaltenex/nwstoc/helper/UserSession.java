/*
 * Reads uid and userNumber from the preferences file at call time, so later sign-ins are seen; if
 * nothing is stored, uid is empty and the user number is 0, and the server refuses an empty uid.
 */
package com.jaltenex.nwstoc.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, as the app's sign-in left it in the preferences.
 */
public class UserSession {
  private final SharedPreferences preferences;

  public UserSession(Context context) {
    preferences = context.getSharedPreferences(AppConfig.PREFERENCES, Context.MODE_PRIVATE);
  }

  public String getUid() {
    return preferences.getString("uid", "");
  }

  public int getUserNumber() {
    return preferences.getInt("userNumber", 0);
  }
}
