// Stands in for the Google Mobile Ads SDK's internals: a null check.
package app.core;

import com.google.android.gms.common.internal.Preconditions;

public final class NullChecks {
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }
}
