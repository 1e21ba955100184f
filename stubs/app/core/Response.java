// Stands in for the Google Mobile Ads SDK's internals: the error parcel that carries a load error.
package app.core;

import android.os.Parcelable;

public interface Response extends Parcelable {
    AdError getPayload();
}
