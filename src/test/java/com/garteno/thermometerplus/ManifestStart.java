package com.garteno.thermometerplus;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * Does the host's part that Android does before an app's first activity: it gives the application its
 * default process name and creates the content providers the app's manifest declares (they start
 * WorkManager and the process lifecycle).
 */
public final class ManifestStart {

    private ManifestStart() {
    }

    public static void start(Application app) {
        // Set before any provider is created, so providers see the package name as the process
        // name.
        app.getApplicationInfo().processName = app.getPackageName();
        try {
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Each provider class must be on the test classpath under the authority the
                // manifest gives it.
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Rethrown as an AssertionError so the calling test fails with the cause attached.
            throw new AssertionError(e);
        }
    }
}
