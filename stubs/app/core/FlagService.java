// Stands in for the Google Mobile Ads SDK's internals: reads flag values; with no flag server each flag has its default.
package app.core;

public final class FlagService {
    private static final FlagService INSTANCE = new FlagService();

    public static FlagService getInstance() {
        return INSTANCE;
    }

    public Object getValue(FlagKey key) {
        return ((Flag) key).defaultValue;
    }

    public Object get(FlagKey key) {
        return getValue(key);
    }
}
