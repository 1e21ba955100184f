// Stands in for the Google Mobile Ads SDK's internals: the initialization listener binder, given each adapter's status.
package app.core;

import java.util.List;

public abstract class BaseCallback {
    public abstract void flushCallbacks(List statuses);
}
