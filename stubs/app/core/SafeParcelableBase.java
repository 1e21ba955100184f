// Stands in for Google Play services' internals: AbstractSafeParcelable under another name.
package app.core;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class SafeParcelableBase extends AbstractSafeParcelable {
}
