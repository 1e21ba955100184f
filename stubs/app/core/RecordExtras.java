// Stands in for Google Play services' internals: a nested parcel of a ParcelRecord; its fields are not part of this build, so it parcels as an empty object.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class RecordExtras extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RecordExtras> CREATOR = new Parcelable.Creator<RecordExtras>() {
        @Override
        public RecordExtras createFromParcel(Parcel parcel) {
            parcel.setDataPosition(ParcelUtil.validateObjectHeader(parcel));
            return new RecordExtras();
        }

        @Override
        public RecordExtras[] newArray(int size) {
            return new RecordExtras[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter.finishObjectHeader(dest, ParcelWriter.beginObjectHeader(dest));
    }
}
