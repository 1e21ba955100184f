/*
 * Holds details about a calling package and serializes them as a safe-parcel. The details are
 * application and package info, process name, uid, a caller package string, a list of certificate
 * hashes and two flags. writeToParcel writes each field under its own numeric id, between a header
 * call at the start and a matching finish call at the end. CREATOR supplies the Parcelable creator
 * used to rebuild instances.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public final class CallerPackageInfo extends AbstractSafeParcelable {
    /**
     * Parcelable requires this static CREATOR field, and it must be named exactly this.
     */
    public static final Parcelable.Creator<CallerPackageInfo> CREATOR = new CallerPackageInfoCreator();
    public final ApplicationInfo applicationInfo;
    public final String packageName;
    public final PackageInfo packageInfo;
    public final String processName;
    public final int uid;
    public final String callerPackage;
    public final List certificateHashes;
    public final boolean isVerified;
    public final boolean isTrusted;

    public CallerPackageInfo(ApplicationInfo applicationInfo, String packageName, PackageInfo packageInfo,
                     String processName, int uid, String callerPackage, List certificateHashes,
                     boolean isVerified, boolean isTrusted) {
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.processName = processName;
        this.uid = uid;
        this.callerPackage = callerPackage;
        this.certificateHashes = certificateHashes;
        this.isVerified = isVerified;
        this.isTrusted = isTrusted;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns a position that finishHeader takes back at the end, so every field
        // write must come between the two calls.
        int pos = ParcelWriter.beginHeader(parcel);
        // The ids 1 to 9 label each value inside the parcel, so renumbering or reusing one changes
        // the parcel layout.
        ParcelWriter.writeParcelable(parcel, 1, applicationInfo, flags, false);
        ParcelWriter.writeString(parcel, 2, packageName, false);
        ParcelWriter.writeParcelable(parcel, 3, packageInfo, flags, false);
        ParcelWriter.writeString(parcel, 4, processName, false);
        ParcelWriter.writeInt(parcel, 5, uid);
        ParcelWriter.writeString(parcel, 6, callerPackage, false);
        ParcelWriter.writeStringList(parcel, 7, certificateHashes, false);
        ParcelWriter.writeBoolean(parcel, 8, isVerified);
        ParcelWriter.writeBoolean(parcel, 9, isTrusted);
        ParcelWriter.finishHeader(parcel, pos);
    }
}
