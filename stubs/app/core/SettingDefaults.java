// Stands in for the Google Mobile Ads SDK's internals: a setting index.
package app.core;

public final class SettingDefaults {
    public static final int INDEX = 0;
}
