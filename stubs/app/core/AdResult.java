// Stands in for the Google Mobile Ads SDK's internals: a loaded in-stream ad.
package app.core;

import android.os.Parcelable;

public interface AdResult extends Parcelable {
}
