/*
 * Rebuilds a FloatPair from a field-tagged parcel through ParcelUtil. It reads the object header
 * to find where the object ends, then loops over field headers until it reaches that end. Field 2
 * becomes the int and field 3 the nullable Float. Unknown ids are skipped, so extra fields do not
 * break reading.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        // Defaults stand when a field is absent: 0 for the int and null for the Float.
        int i = 0;
        Float f = null;
        while (parcel.dataPosition() < end) {
            int readFieldHeader = ParcelUtil.readFieldHeader(parcel);
            switch (ParcelUtil.getFieldId(readFieldHeader)) {
                case 2:
                    i = ParcelUtil.readInt(parcel, readFieldHeader);
                    break;
                case 3:
                    f = ParcelUtil.readFloatObject(parcel, readFieldHeader);
                    break;
                default:
                    ParcelUtil.skipField(parcel, readFieldHeader);
                    break;
            }
        }
        // Called after the loop has consumed every field up to end.
        ParcelUtil.finishHeader(parcel, end);
        return new FloatPair(i, f);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new FloatPair[size];
    }
}
