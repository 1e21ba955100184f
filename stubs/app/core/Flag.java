// Stands in for the Google Mobile Ads SDK's internals: a flag with its default value (no flag service here overrides it).
package app.core;

public class Flag implements FlagKey {
    public final String key;
    public final Object defaultValue;
    public final int kind;

    public Flag(String key, Object defaultValue, int kind) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.kind = kind;
    }

    public static Flag ofBoolean(String key, boolean defaultValue) {
        return new Flag(key, defaultValue, 1);
    }

    public static Flag ofString(String key, String defaultValue) {
        return new Flag(key, defaultValue, 4);
    }

    public Object get() {
        return FlagService.getInstance().getValue(this);
    }
}
