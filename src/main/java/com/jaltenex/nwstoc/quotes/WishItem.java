/*
 * A mutable row holder: a new WishItem is a message with a null text and position 0. Position is
 * the index in the raw category array, kept apart from the row index because separators shift the
 * rows.
 */
package com.jaltenex.nwstoc.quotes;

/**
 * One row of a category's message list: a separator, or a message with its index in the raw
 * category array.
 */
public final class WishItem {
  private boolean separator;
  private String message;
  private int position;

  public boolean isSeparator() {
    return separator;
  }

  public void setSeparator(boolean separator) {
    this.separator = separator;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
