/*
 * A metadata entry made of a string key, a raw byte value and two ints, which can be written to
 * and rebuilt from an Android Parcel. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them, and CREATOR is the hook Parcel uses to rebuild instances. equals
 * and hashCode compare the byte array by content. toString shows the value either as a float or as
 * hex, depending on typeIndicator.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class MdtaMetadataEntry implements MetadataEntry
{
    public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR;
    public final String key;
    public final byte[] data;
    public final int flags;
    public final int typeIndicator;
    
    /**
     * The read order of key, data, flags and typeIndicator must match writeToParcel exactly; if
     * one order changes without the other, a round trip corrupts the fields.
     */
    public MdtaMetadataEntry(final Parcel parcel, final ParcelHelper parcelHelper) {
        super();
        final String key = parcel.readString();
        this.key = key;
        this.data = parcel.createByteArray();
        this.flags = parcel.readInt();
        this.typeIndicator = parcel.readInt();
    }
    
    public MdtaMetadataEntry(final String key, final byte[] data, final int flags, final int typeIndicator) {
        super();
        this.key = key;
        this.data = data;
        this.flags = flags;
        this.typeIndicator = typeIndicator;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                // Requires an exact class match rather than instanceof.
                if (MdtaMetadataEntry.class == o.getClass()) {
                    final MdtaMetadataEntry mdtaMetadataEntry = (MdtaMetadataEntry)o;
                    return this.key.equals(mdtaMetadataEntry.key) && Arrays.equals(this.data, mdtaMetadataEntry.data) && this.flags == mdtaMetadataEntry.flags && this.typeIndicator == mdtaMetadataEntry.typeIndicator;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31, starting from 17 times 31, which is 527. It uses
        // the same four fields as equals, so equal entries hash alike.
        return (((this.key.hashCode() + 527) * 31 + Arrays.hashCode(this.data)) * 31 + this.flags) * 31 + this.typeIndicator;
    }
    
    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder().append("mdta: key=").append(this.key).append(", value=");
        String s;
        // When typeIndicator is 23, the value is shown as a float decoded from the first four
        // bytes in big-endian order, which is ByteBuffer's default.
        if (this.typeIndicator == 23) {
            s = Float.toString(ByteBuffer.wrap(this.data).getFloat());
        }
        else {
            final byte[] data = this.data;
            // Reserves two characters per byte.
            final StringBuilder sb = new StringBuilder(data.length + data.length);
            for (int i = 0; i < data.length; ++i) {
                // Each byte becomes two lowercase hex digits, high nibble first; for example, 0x3F
                // gives "3f". The masks keep negative bytes within 0 to 15.
                sb.append(Character.forDigit((data[i] >> 4) & 0xF, 16));
                sb.append(Character.forDigit(data[i] & 0xF, 16));
            }
            s = sb.toString();
        }
        return append.append(s).toString();
    }
    
    @Override
    public final int describeContents() {
        // The parceled data holds no file descriptors, so 0 is returned.
        return 0;
    }
    
    @Override
    public final void populateMediaMetadata(final MetadataBuilder builder) {
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.key);
        parcel.writeByteArray(this.data);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.typeIndicator);
    }
    
    static {
        CREATOR = new MdtaMetadataEntryCreator();
    }
}
