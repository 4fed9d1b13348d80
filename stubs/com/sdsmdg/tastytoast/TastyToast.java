/*
 * Stand-in for the TastyToast library, which no registry serves here: shows a plain Toast.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

  /** length is a Toast length; the type (success, warning, error...) only styled the original. */
  public static Toast makeText(Context context, String msg, int length, int type) {
    Toast toast = Toast.makeText(context, msg, length);
    toast.show();
    return toast;
  }
}
