/*
 * Rebuilds a PropertyRecord from a parcel laid out as a sequence of headed fields read through
 * ParcelUtil. validateHeader gives the end offset, and the loop reads one field header at a time,
 * dispatching on its field id to the matching typed reader. Unrecognised ids are skipped rather
 * than failing. A field missing from the parcel keeps its default of null, 0 or false. ensureAtEnd
 * is called with the end offset before the record is constructed.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class MeasurementEventCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // The array type is PropertyRecord, matching what createFromParcel returns.
        return new PropertyRecord[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateHeader(parcel);
        String firstText = null;
        String secondText = null;
        com.google.android.gms.measurement.internal.UserAttributeParcel property = null;
        long firstTime = 0;
        boolean flag = false;
        String thirdText = null;
        EventRecord firstEvent = null;
        long secondTime = 0;
        EventRecord secondEvent = null;
        long thirdTime = 0;
        EventRecord thirdEvent = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            // Field ids run from 2 to 12; for example, a header with id 5 fills firstTime. A
            // repeated id overwrites the earlier value.
            switch (ParcelUtil.getFieldId(header)) {
                case 2:
                    firstText = ParcelUtil.readString(parcel, header);
                    break;
                case 3:
                    secondText = ParcelUtil.readString(parcel, header);
                    break;
                case 4:
                    // The nested attribute is read with its own library creator.
                    property = ParcelUtil.readParcelable(parcel, header, com.google.android.gms.measurement.internal.UserAttributeParcel.CREATOR);
                    break;
                case 5:
                    firstTime = ParcelUtil.readLong(parcel, header);
                    break;
                case 6:
                    flag = ParcelUtil.readBoolean(parcel, header);
                    break;
                case 7:
                    thirdText = ParcelUtil.readString(parcel, header);
                    break;
                case 8:
                    // The three event slots share the EventRecord creator; the id alone (8, 10 or
                    // 12) decides which slot is filled.
                    firstEvent = (EventRecord) ParcelUtil.readParcelable(parcel, header, EventRecord.CREATOR);
                    break;
                case 9:
                    secondTime = ParcelUtil.readLong(parcel, header);
                    break;
                case 10:
                    secondEvent = (EventRecord) ParcelUtil.readParcelable(parcel, header, EventRecord.CREATOR);
                    break;
                case 11:
                    thirdTime = ParcelUtil.readLong(parcel, header);
                    break;
                case 12:
                    thirdEvent = (EventRecord) ParcelUtil.readParcelable(parcel, header, EventRecord.CREATOR);
                    break;
                default:
                    ParcelUtil.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        // The argument order follows the field ids 2 through 12.
        return new PropertyRecord(firstText, secondText, property, firstTime, flag, thirdText, firstEvent, secondTime, secondEvent, thirdTime, thirdEvent);
    }
}
