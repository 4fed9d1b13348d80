package com.jaltenex.nwstoc.y2;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks called by the screens: a value that must be there and is not throws.
 */
public final class c {

  private c() {
  }

  public static void a() {
    throw new NullPointerException();
  }

  /** A value returned by an expression, such as a lookup, must not be null. */
  public static void a(Object value, String expression) {
    if (value == null) {
      throw new IllegalStateException(expression + " must not be null");
    }
  }

  /** A parameter handed in must not be null. */
  public static void b(Object value, String parameter) {
    if (value == null) {
      throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
    }
  }

  /** A property read before it was set. */
  public static void c(String property) {
    throw new UninitializedPropertyAccessException("lateinit property " + property + " has not been initialized");
  }
}
