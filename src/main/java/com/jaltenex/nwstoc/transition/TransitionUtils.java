/*
 * Offers only static helpers, hence the private constructor; applyBackTransition must run right
 * after startActivity or finish, because overridePendingTransition changes only the pending
 * transition.
 */
package com.jaltenex.nwstoc.transition;

import android.app.Activity;

import com.jaltenex.nwstoc.R;

/**
 * Screen transitions shared by the activities.
 */
public final class TransitionUtils {

  private TransitionUtils() {
  }

  /** Fades the next screen in and the closing one out, as BonusTask does on back. */
  public static void applyBackTransition(Activity activity) {
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
