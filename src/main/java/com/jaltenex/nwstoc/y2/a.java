package com.jaltenex.nwstoc.y2;

/**
 * Marker parameter of a synthetic constructor, such as GreetingsCategoryActivity.Companion's.
 */
public final class a {

  private a() {
  }
}
