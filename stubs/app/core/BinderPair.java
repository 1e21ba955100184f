// Stands in for Google Play services' internals: a parcel of two binders.
package app.core;

import android.os.IBinder;

public class BinderPair {
    public final IBinder first;
    public final IBinder second;

    public BinderPair(IBinder first, IBinder second) {
        this.first = first;
        this.second = second;
    }
}
