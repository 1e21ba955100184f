/*
 * Binder proxy that forwards three load outcomes to a remote callback. Each call writes its
 * argument into a fresh parcel and sends it with a fixed transaction code: 1 for success, 2 for a
 * failure code and 3 for a response.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class InstreamAdLoadCallbackProxy extends BaseBinderProxy implements InstreamCallback {
    public InstreamAdLoadCallbackProxy(IBinder binder) {
        // Interface descriptor checked by the remote stub. Both ends must use exactly this string.
        super(binder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    }

    @Override
    public final void onResult(Response response) {
        Parcel obtainParcel = obtainParcel();
        ParcelWriter.writeResponse(obtainParcel, response);
        // Transaction codes 1–3 must match the receiving side's numbering. A mismatch calls the
        // wrong method there.
        transact(3, obtainParcel);
    }

    @Override
    public final void onAdSuccess(AdResult adResult) {
        Parcel obtainParcel = obtainParcel();
        ParcelWriter.writeAdResult(obtainParcel, adResult);
        // Code 1 carries the AdResult written by ParcelWriter.
        transact(1, obtainParcel);
    }

    @Override
    public final void onAdFailed(int errorCode) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeInt(errorCode);
        transact(2, obtainParcel);
    }
}
