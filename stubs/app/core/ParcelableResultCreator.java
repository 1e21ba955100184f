// Stands in for Google Play services' internals: reads a ParcelableResult back from its parcel.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResultCreator implements Parcelable.Creator<ParcelableResult> {
    @Override
    public ParcelableResult createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        int statusCode = 0;
        ResultPayload payload = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            switch (ParcelUtil.getFieldId(header)) {
                case 1: statusCode = ParcelUtil.readInt(parcel, header); break;
                case 2: payload = ParcelUtil.createParcelable(parcel, header, ResultPayload.CREATOR); break;
                default: ParcelUtil.skipUnknownField(parcel, header);
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new ParcelableResult(statusCode, payload);
    }

    @Override
    public ParcelableResult[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
