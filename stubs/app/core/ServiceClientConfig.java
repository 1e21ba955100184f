// Stands in for Google Play services' internals: the Play services version clients are built for.
package app.core;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class ServiceClientConfig {
    public static final int VERSION = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
}
