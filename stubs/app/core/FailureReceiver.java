// Stands in for Google Play services' internals: told of a failure status.
package app.core;

import com.google.android.gms.common.api.Status;

public interface FailureReceiver {
    void onFailure(Status status);
}
