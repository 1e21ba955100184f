/*
 * Rebuilds a BooleanListParcel from a parcel written in the field header format: field 2 holds the
 * flag, field 3 holds the list, and other fields are skipped.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class BooleanListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        ArrayList list = null;
        // An absent field keeps its default, false for the flag and null for the list; a repeated
        // field keeps its last value.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            int fieldId = ParcelUtil.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    ParcelUtil.skipUnknownField(parcel, header);
                } else {
                    list = ParcelUtil.createList(parcel, header);
                }
            } else {
                flag = ParcelUtil.readBoolean(parcel, header);
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new BooleanListParcel(flag, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BooleanListParcel[i];
    }
}
