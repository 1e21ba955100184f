// Stands in for Google Play services' internals: a nested parcel of a ParcelRecord; its fields are not part of this build, so it parcels as an empty object.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class RecordDetails extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RecordDetails> CREATOR = new Parcelable.Creator<RecordDetails>() {
        @Override
        public RecordDetails createFromParcel(Parcel parcel) {
            parcel.setDataPosition(ParcelUtil.validateObjectHeader(parcel));
            return new RecordDetails();
        }

        @Override
        public RecordDetails[] newArray(int size) {
            return new RecordDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter.finishObjectHeader(dest, ParcelWriter.beginObjectHeader(dest));
    }
}
