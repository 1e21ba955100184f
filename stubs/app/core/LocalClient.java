// Stands in for the Google Mobile Ads SDK's internals: a client bound to a context.
package app.core;

import android.content.Context;

public class LocalClient {
    public final Context context;

    public LocalClient(Context context) {
        this.context = context;
    }
}
