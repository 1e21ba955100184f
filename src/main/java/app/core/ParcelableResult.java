/*
 * Holds a status code and a payload and writes them to an Android Parcel as fields 1 and 2, while
 * CREATOR builds instances back from a parcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();
    final int statusCode;
    final ResultPayload payload;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned by begin is handed back to finish after the last field, so both
        // field writes must stay between those two calls.
        int headerPosition = ParcelWriter.begin(dest);
        ParcelWriter.writeInt(dest, 1, this.statusCode);
        ParcelWriter.writeParcelable(dest, 2, this.payload, flags, false);
        ParcelWriter.finish(dest, headerPosition);
    }

    public ParcelableResult(int statusCode, ResultPayload payload) {
        this.statusCode = statusCode;
        this.payload = payload;
    }
}
