// Stands in for androidx.appcompat's internals: the switch for vector drawables from resources.
package app.core;

import androidx.appcompat.app.AppCompatDelegate;

public final class VectorResources {
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
    }
}
