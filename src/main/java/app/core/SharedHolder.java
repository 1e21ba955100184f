/*
 * Exposes one shared instance through INSTANCE; the class holds no state and no methods.
 */
package app.core;

public final class SharedHolder {
  public static final SharedHolder INSTANCE = new SharedHolder();
}
