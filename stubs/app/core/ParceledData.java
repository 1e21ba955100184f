// Stands in for Google Play services' internals: a parcel read whole.
package app.core;

import android.os.Parcel;

public class ParceledData {
    public final Parcel parcel;

    public ParceledData(Parcel parcel) {
        this.parcel = parcel;
    }
}
