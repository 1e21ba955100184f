// Stands in for Google Play services' internals: a null check.
package app.core;

import com.google.android.gms.common.internal.Preconditions;

public final class RuntimeChecks {
    public static void verify(Object value) {
        Preconditions.checkNotNull(value);
    }
}
