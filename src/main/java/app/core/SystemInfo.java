/*
 * Reads the processor count once when the class is initialised, and reads system properties while
 * turning a SecurityException into null.
 */
package app.core;

public abstract class SystemInfo {

    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    // Returns null when the property may not be read
    public static final String getSystemProperty(String str) {
        try {
            // System.getProperty also returns null for an unset key, so null here cannot tell a
            // missing property from a blocked one.
            return System.getProperty(str);
        } catch (SecurityException unused) {
            return null;
        }
    }

    public static final int getAvailableProcessors() {
        return AVAILABLE_PROCESSORS;
    }
}
