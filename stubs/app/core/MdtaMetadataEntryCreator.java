// Stands in for ExoPlayer's internals: the Parcelable.Creator of MdtaMetadataEntry.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class MdtaMetadataEntryCreator implements Parcelable.Creator<MdtaMetadataEntry> {
    @Override
    public MdtaMetadataEntry createFromParcel(Parcel parcel) {
        return new MdtaMetadataEntry(parcel, null);
    }

    @Override
    public MdtaMetadataEntry[] newArray(int size) {
        return new MdtaMetadataEntry[size];
    }
}
