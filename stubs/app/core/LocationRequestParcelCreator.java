// Stands in for Google Play services' internals: reads a LocationRequestParcel back from its parcel.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestParcelCreator implements Parcelable.Creator<LocationRequestParcel> {
    @Override
    public LocationRequestParcel createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        LocationRequest request = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            // Only field 1, the LocationRequest, is kept; all other fields are skipped.
            if (ParcelUtil.getFieldId(header) == 1) {
                request = ParcelUtil.createParcelable(parcel, header, LocationRequest.CREATOR);
            } else {
                ParcelUtil.skipUnknownField(parcel, header);
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return LocationRequestParcel.fromRequest(null, request);
    }

    @Override
    public LocationRequestParcel[] newArray(int size) {
        return new LocationRequestParcel[size];
    }
}
