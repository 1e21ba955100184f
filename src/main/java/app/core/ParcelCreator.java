/*
 * Rebuilds a ParcelRecord from a safe-parcel encoded parcel. createFromParcel reads the object
 * header to find the end position, then reads one field per header until that position. Field ids
 * 1 and 2 are strings, 3 is a RecordDetails and 4 is a RecordExtras; any other id is skipped. A
 * field that never appears stays null in the record. newArray supplies the typed array that
 * Parcelable needs.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        RecordDetails details = null;
        RecordExtras extras = null;
        // Fields may arrive in any order; if an id repeats, the later value overwrites the earlier
        // one.
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            int fieldId = ParcelUtil.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            ParcelUtil.skipUnknownField(parcel, header);
                        } else {
                            extras = (RecordExtras) ParcelUtil.createParcelable(parcel, header, RecordExtras.CREATOR);
                        }
                    } else {
                        details = (RecordDetails) ParcelUtil.createParcelable(parcel, header, RecordDetails.CREATOR);
                    }
                } else {
                    str2 = ParcelUtil.createString(parcel, header);
                }
            } else {
                str = ParcelUtil.createString(parcel, header);
            }
        }
        // Runs after the loop, so the final read position is checked against the end taken from
        // the header.
        ParcelUtil.ensureAtEnd(parcel, end);
        return new ParcelRecord(str, str2, details, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelRecord[size];
    }
}
