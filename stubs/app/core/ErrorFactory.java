// Stands in for Google Play services' internals: makes a failure Status.
package app.core;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

public final class ErrorFactory {
    public static Status create(int statusCode, String message, PendingIntent resolution) {
        return new Status(statusCode, message, resolution);
    }
}
