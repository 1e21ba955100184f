/*
 * Exposes three style resource identifiers as public static int constants.
 */
package app.core;

public abstract class StyleResources {
  public static final int CustomButtonBarButtonStyle = 2132017455;

  public static final int CustomButtonBarStyle = 2132017456;

  public static final int CustomLollipopDialogStyle = 2132017457;
}
