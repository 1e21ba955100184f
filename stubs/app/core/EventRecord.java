// Stands in for Google Play services' internals: the measurement SDK's event parcel; its fields are not part of this build, so it parcels as an empty object.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class EventRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventRecord> CREATOR = new Parcelable.Creator<EventRecord>() {
        @Override
        public EventRecord createFromParcel(Parcel parcel) {
            parcel.setDataPosition(ParcelUtil.validateObjectHeader(parcel));
            return new EventRecord();
        }

        @Override
        public EventRecord[] newArray(int size) {
            return new EventRecord[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter.finishObjectHeader(dest, ParcelWriter.beginObjectHeader(dest));
    }
}
