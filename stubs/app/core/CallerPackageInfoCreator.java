// Stands in for Google Play services' internals: reads a CallerPackageInfo back from its parcel.
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class CallerPackageInfoCreator implements Parcelable.Creator<CallerPackageInfo> {
    @Override
    public CallerPackageInfo createFromParcel(Parcel parcel) {
        int end = ParcelUtil.validateObjectHeader(parcel);
        ApplicationInfo applicationInfo = null;
        String packageName = null;
        PackageInfo packageInfo = null;
        String processName = null;
        int uid = 0;
        String callerPackage = null;
        List certificateHashes = null;
        boolean verified = false;
        boolean trusted = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelUtil.readHeader(parcel);
            switch (ParcelUtil.getFieldId(header)) {
                case 1: applicationInfo = ParcelUtil.createParcelable(parcel, header, ApplicationInfo.CREATOR); break;
                case 2: packageName = ParcelUtil.createString(parcel, header); break;
                case 3: packageInfo = ParcelUtil.createParcelable(parcel, header, PackageInfo.CREATOR); break;
                case 4: processName = ParcelUtil.createString(parcel, header); break;
                case 5: uid = ParcelUtil.readInt(parcel, header); break;
                case 6: callerPackage = ParcelUtil.createString(parcel, header); break;
                case 7: certificateHashes = ParcelUtil.createList(parcel, header); break;
                case 8: verified = ParcelUtil.readBoolean(parcel, header); break;
                case 9: trusted = ParcelUtil.readBoolean(parcel, header); break;
                default: ParcelUtil.skipUnknownField(parcel, header);
            }
        }
        ParcelUtil.ensureAtEnd(parcel, end);
        return new CallerPackageInfo(applicationInfo, packageName, packageInfo, processName, uid, callerPackage,
                certificateHashes, verified, trusted);
    }

    @Override
    public CallerPackageInfo[] newArray(int size) {
        return new CallerPackageInfo[size];
    }
}
