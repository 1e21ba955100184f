// Stands in for the Google Mobile Ads SDK's internals: resolves app-level names.
package app.core;

import android.content.Context;

public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    /** The app's label as the package manager gives it; the version does not change it. */
    public String resolveAppName(Context context, String version) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
