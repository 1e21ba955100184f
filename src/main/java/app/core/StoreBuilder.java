package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Builds an activity's permission store: whether a permission is held, asking for it, and how many
 * times it has been asked for (kept in a private preferences file).
 */
public final class StoreBuilder {

    private final Activity activity;

    public StoreBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param maxAsks how many times a permission is asked for; after that only the system settings
     *                can grant it
     */
    public KeyValueStore build(final int maxAsks) {
        // One file holds the counts for every activity and every maxAsks, keyed by permission
        // name.
        final SharedPreferences asks = activity.getSharedPreferences("permission_asks", Context.MODE_PRIVATE);
        return new KeyValueStore() {
            /** Whether the permission has been asked for maxAsks times already. */
            @Override
            public boolean contains(String permission) {
                // Only asks are counted, not answers. With maxAsks 2, this is true after the
                // second ask even if the permission was granted.
                return asks.getInt(permission, 0) >= maxAsks;
            }

            @Override
            public boolean isAllowed(String permission) {
                return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }

            /** Asks for the permission with the given request code and counts the ask. */
            @Override
            public void setIntValue(String permission, int requestCode) {
                // The count rises before the dialog shows, so a dismissed dialog still counts as
                // an ask.
                asks.edit().putInt(permission, asks.getInt(permission, 0) + 1).apply();
                // The answer comes back in the activity's onRequestPermissionsResult with this
                // requestCode.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        };
    }
}
