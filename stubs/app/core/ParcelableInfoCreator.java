// Stands in for Google Play services' internals: reads a ParcelableInfo back from its parcel.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInfoCreator implements Parcelable.Creator<ParcelableInfo> {
    @Override
    public ParcelableInfo createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        int[] ints = new int[5];
        long startTime = 0;
        long endTime = 0;
        String label = null;
        String extra = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            int id = ParcelUtil.getFieldId(header);
            switch (id) {
                case 1: case 2: case 3: ints[id - 1] = ParcelUtil.readInt(parcel, header); break;
                case 4: startTime = ParcelUtil.readLong(parcel, header); break;
                case 5: endTime = ParcelUtil.readLong(parcel, header); break;
                case 6: label = ParcelUtil.createString(parcel, header); break;
                case 7: extra = ParcelUtil.createString(parcel, header); break;
                case 8: case 9: ints[id - 5] = ParcelUtil.readInt(parcel, header); break;
                default: ParcelUtil.skipUnknownField(parcel, header);
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new ParcelableInfo(ints[0], ints[1], ints[2], startTime, endTime, label, extra, ints[3], ints[4]);
    }

    @Override
    public ParcelableInfo[] newArray(int size) {
        return new ParcelableInfo[size];
    }
}
