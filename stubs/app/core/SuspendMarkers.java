// Stands in for Kotlin's internals: COROUTINE_SUSPENDED.
package app.core;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendMarkers {
    public static Object coroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
