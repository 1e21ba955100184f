// Stands in for the Google Mobile Ads SDK's internals: the flag reader under another name.
package app.core;

public final class FlagStore {
    public static FlagService getInstance() {
        return FlagService.getInstance();
    }
}
