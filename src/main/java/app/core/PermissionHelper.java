package app.core;

import android.Manifest;
import android.os.Build;

/**
 * The notification permission (request code 5) on the alert rules screen. A screen without it is
 * told at once (onPermissionDenied), so it can explain why it is needed before asking;
 * requestPermission then asks, or, once the asks are used up, reports that only the settings can
 * grant it (onPermissionResult).
 */
public final class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionDenied(int requestCode);

        void onPermissionRequested(int requestCode);

        void onPermissionResult(int requestCode);
    }

    private static final int REQUEST_CODE = 5;
    private static final String PERMISSION = Manifest.permission.POST_NOTIFICATIONS;

    private final KeyValueStore store;
    private final PermissionCallback callback;

    public PermissionHelper(KeyValueStore store, PermissionCallback callback) {
        this.store = store;
        this.callback = callback;
        // The callback fires during construction, so it must be ready to handle calls before this
        // object exists.
        if (!isGranted()) {
            callback.onPermissionDenied(REQUEST_CODE);
        }
    }

    public void requestPermission() {
        if (isGranted()) {
            return;
        }
        // Only one ask is ever made. The key is written on the first call, so every later call
        // reports onPermissionResult instead.
        if (store.contains(PERMISSION)) {
            callback.onPermissionResult(REQUEST_CODE);
        } else {
            // Only the key's presence is read. The stored request code is not used here.
            store.setIntValue(PERMISSION, REQUEST_CODE);
            callback.onPermissionRequested(REQUEST_CODE);
        }
    }

    /** Before Android 13 posting notifications needs no runtime permission. */
    private boolean isGranted() {
        return Build.VERSION.SDK_INT < 33 || store.isAllowed(PERMISSION);
    }
}
