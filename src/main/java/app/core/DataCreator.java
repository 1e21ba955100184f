/*
 * Parcelable creator for ParceledData. createFromParcel uses its Parcel constructor, and newArray
 * returns a typed array of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParceledData(parcel);
    }

    @Override
    public final Object[] newArray(int x) {
        return new ParceledData[x];
    }
}
