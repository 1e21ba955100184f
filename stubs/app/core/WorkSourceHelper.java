// Stands in for Google Play services' internals: WorkSourceUtil under another name.
package app.core;

import android.os.WorkSource;

import com.google.android.gms.common.util.WorkSourceUtil;

public final class WorkSourceHelper {
    public static void add(WorkSource workSource, int uid, String packageName) {
        WorkSourceUtil.add(workSource, uid, packageName);
    }
}
