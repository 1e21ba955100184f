/*
 * Rebuilds a BinderPair from a parcel written in the field header format: fields 1 and 2 each hold
 * a binder, and any other field is skipped.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        IBinder first = null;
        IBinder second = null;
        // Fields may arrive in any order; a missing one stays null and a repeated one keeps its
        // last value.
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            int fieldId = ParcelUtil.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelUtil.skipUnknownField(parcel, header);
                } else {
                    second = ParcelUtil.readIBinder(parcel, header);
                }
            } else {
                first = ParcelUtil.readIBinder(parcel, header);
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new BinderPair(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        // Gives the platform a typed array of the requested size for parcel arrays.
        return new BinderPair[i];
    }
}
