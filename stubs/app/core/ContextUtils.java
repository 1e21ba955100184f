// Stands in for Coil's internals: the base context under any wrappers.
package app.core;

import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {
    public static Context unwrap(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && ((ContextWrapper) current).getBaseContext() != null) {
            current = ((ContextWrapper) current).getBaseContext();
        }
        return current;
    }
}
