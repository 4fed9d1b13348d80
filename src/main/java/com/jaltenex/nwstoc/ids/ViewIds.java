package com.jaltenex.nwstoc.ids;

import com.jaltenex.nwstoc.R;

/**
 * View ids that the screens look up through their view cache.
 */
public final class ViewIds {
  public static final int lly_adbtm = R.id.lly_adbtm;

  private ViewIds() {
  }
}
