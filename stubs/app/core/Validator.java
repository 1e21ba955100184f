// Stands in for the Google Mobile Ads SDK's internals: Dagger's null check.
package app.core;

import com.google.android.gms.common.internal.Preconditions;

public final class Validator {
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }
}
