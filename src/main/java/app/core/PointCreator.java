/*
 * Reads a StreetViewPanoramaOrientation from a parcel using headed fields. The value from field 2
 * becomes the first constructor argument and field 3 the second. Unknown fields are skipped, and
 * absent ones stay 0.0.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public final class PointCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaOrientation[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateHeader(parcel);
        float latitude = 0.0f;
        float longitude = 0.0f;
        // Reading stops when the position reaches the end offset from validateHeader; a repeated
        // id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            switch (ParcelUtil.getFieldId(header)) {
                case 2:
                    longitude = ParcelUtil.readFloat(parcel, header);
                    break;
                case 3:
                    latitude = ParcelUtil.readFloat(parcel, header);
                    break;
                default:
                    ParcelUtil.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new StreetViewPanoramaOrientation(longitude, latitude);
    }
}
