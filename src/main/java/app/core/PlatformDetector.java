package app.core;

/**
 * Utility class to detect the current platform type.
 */
public abstract class PlatformDetector {
  public static final Class memoryClass = getClassOrNull("libcore.io.Memory");
  public static final boolean isRobolectric;

  static {
    // Evaluated once at class load, so later changes to forceFlag do not change isRobolectric.
    isRobolectric =
        !PlatformDetector.forceFlag && getClassOrNull("org.robolectric.Robolectric") != null;
  }

  public static boolean forceFlag = false;

  /**
   * Get memory 类
   */
  public static Class getMemoryClass() {
    return memoryClass;
  }

  public static boolean isAndroid() {
    // Setting forceFlag makes this true regardless of which classes are present.
    return forceFlag || (memoryClass != null && !isRobolectric);
  }

  /**
   * Returns the class with the given name, or null if it cannot be loaded.
   */
  public static Class getClassOrNull(String className) {
    // Catching Throwable also covers linkage and initialization errors, not just a missing class.
    try {
      return Class.forName(className);
    } catch (Throwable ignored) {
    }
    return null;
  }
}
