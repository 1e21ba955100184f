/*
 * Holds a static map of instances, and both static methods run while locked on the class. clearAll
 * walks the stored values before it empties the map. create checks the flag state and the entry
 * under the null key, then temporarily allows disk reads under StrictMode.
 */
package app.core;

import android.content.Context;
import android.os.StrictMode;

import androidx.collection.ArrayMap;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Iterator;
import java.util.Map;

public abstract class ObjectRegistry implements ConfigSource {
    public static final Map instances = new ArrayMap();

    public static synchronized void clearAll() {
        Map map = instances;
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            Preconditions.checkNotNull(iterator.next());
            throw null;
        }
        map.clear();
    }

    public static ObjectRegistry create(Context context, String namespace, final Runnable registerServices) {
        if (StartupFlags.isEnabled()) {
            throw null;
        }
        synchronized (ObjectRegistry.class) {
            Preconditions.checkNotNull(instances.get(null));
            StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                // Restoring the old policy in finally means the relaxed disk-read rule never stays
                // on the calling thread.
                StrictMode.setThreadPolicy(oldPolicy);
            }
        }
    }
}
