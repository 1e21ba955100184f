// Stands in for Google Play services' internals: a null check.
package app.core;

import com.google.android.gms.common.internal.Preconditions;

public final class Ensure {
    public static <T> T notNull(T value) {
        return Preconditions.checkNotNull(value);
    }
}
