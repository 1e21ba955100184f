/*
 * Two helpers for resources. One looks up a string resource by name and returns null if it is
 * absent. The other finds which package owns the Play services resources.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.R;

public abstract class ResourceUtils {
    public static final String getStringByName(String name, Resources resources, String packageName) {
        String value = null;
        int resourceId = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no such string exists, and a lookup that fails after that
        // is also swallowed, so both cases return null.
        if (resourceId != 0) {
            try {
                value = resources.getString(resourceId);
            } catch (android.content.res.Resources.NotFoundException e) {
                // Do nothing
            }
        }
        return value;
    }

    public static String getResourcePackageName2(Context context) {
        String packageName;
        try {
            // Takes the package that owns a known Play services string, which can differ from the
            // app package; if that resource is missing, it falls back to the context's package.
            packageName = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            packageName = context.getPackageName();
        }
        return packageName;
    }
}
