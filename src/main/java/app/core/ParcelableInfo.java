/*
 * Parcelable record of nine values written as safe-parcel fields, with reading back handled by
 * ParcelableInfoCreator through CREATOR. writeToParcel opens an object header and writes each
 * value under its own id, 1 to 9, in constructor order. It then closes the header using the
 * position that opening returned.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ParcelableInfo extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableInfo> CREATOR = new ParcelableInfoCreator();
    private final int versionCode;
    private final int flags;
    private final int mode;
    private final long startTime;
    private final long endTime;
    private final String label;
    private final String extra;

    private final int widthCode;
    private final int heightCode;

    public ParcelableInfo(int versionCode,
                              int flags, int mode, long startTime,
                              long endTime, String label, String extra,
                              int widthCode,
                              int heightCode) {
        this.versionCode = versionCode;
        this.flags = flags;
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.extra = extra;
        this.widthCode = widthCode;
        this.heightCode = heightCode;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(dest);
        // Each value is keyed by its field id rather than its position, so changing an id here
        // changes how the value is read back.
        ParcelWriter.writeInt(dest, 1, this.versionCode);
        ParcelWriter.writeInt(dest, 2, this.flags);
        ParcelWriter.writeInt(dest, 3, this.mode);
        ParcelWriter.writeLong(dest, 4, this.startTime);
        ParcelWriter.writeLong(dest, 5, this.endTime);
        // label and extra go out as fields 6 and 7, each with false as the final argument.
        ParcelWriter.writeString(dest, 6, this.label, false);
        ParcelWriter.writeString(dest, 7, this.extra, false);
        ParcelWriter.writeInt(dest, 8, this.widthCode);
        ParcelWriter.writeInt(dest, 9, this.heightCode);
        ParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
