// Stands in for the Google Mobile Ads SDK's internals: the binder interface of an RTB mediation adapter.
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RtbAdapterProxy {
    void applyOptions(Object options) throws RemoteException;

    void renderNativeAd(String bidResponse, String serverParameters, String adUnit, IObjectWrapper context,
                        NativeRenderCallback callback, AdapterCallback adapterCallback) throws RemoteException;

    void renderNativeAdWithExtras(String bidResponse, String serverParameters, String adUnit, IObjectWrapper context,
                                  NativeRenderCallback callback, AdapterCallback adapterCallback, Bundle extras)
            throws RemoteException;
}
