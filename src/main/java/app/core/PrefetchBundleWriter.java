/*
 * Shared instance that sets the boolean key sdk_prefetch to true on a Bundle passed to accept.
 */
package app.core;

import android.os.Bundle;

public final class PrefetchBundleWriter implements ValueConsumer {
    public static final PrefetchBundleWriter INSTANCE = new PrefetchBundleWriter();
    @Override
    public final void accept(Object obj) {
        ((Bundle) obj).putBoolean("sdk_prefetch", true);
    }
}
