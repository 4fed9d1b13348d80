/*
 * Stand-in for the KProgressHUD library, which no registry serves here: a small progress dialog
 * with only the members that nwstoc calls.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class KProgressHUD {

  public enum Style {
    /**
     * The library's pie, annular and bar styles are missing from this stub.
     */
    SPIN_INDETERMINATE
  }

  private final Dialog dialog;

  private KProgressHUD(Context context) {
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // A bare platform ProgressBar, without the library's rounded box or label.
    dialog.setContentView(new ProgressBar(context));
  }

  public static KProgressHUD create(Context context) {
    return new KProgressHUD(context);
  }

  /** The one style there is: an indeterminate spinner. */
  public KProgressHUD setStyle(Style style) {
    return this;
  }

  /** Cancellable by the back key. */
  public KProgressHUD setCancellable(boolean cancellable) {
    dialog.setCancelable(cancellable);
    return this;
  }

  /** Background colour of the box around the spinner. */
  public KProgressHUD setBackgroundColor(int color) {
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    return this;
  }

  /** Spin speed; the platform spinner keeps its own pace. */
  public KProgressHUD setAnimationSpeed(int speed) {
    return this;
  }

  /** How much the screen behind is dimmed, 0 to 1. */
  public KProgressHUD setDimAmount(float dimAmount) {
    dialog.getWindow().setDimAmount(dimAmount);
    return this;
  }

  /** Shows the HUD. */
  public KProgressHUD show() {
    dialog.show();
    return this;
  }

  /** Whether the HUD is showing. */
  public boolean isShowing() {
    return dialog.isShowing();
  }

  /** Dismisses the HUD. */
  public void dismiss() {
    dialog.dismiss();
  }
}
