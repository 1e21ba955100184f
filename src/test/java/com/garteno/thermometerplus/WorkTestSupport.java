package com.garteno.thermometerplus;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * Starts WorkManager for a test's application. Robolectric keeps library statics between tests,
 * so the instance a previous test started (bound to its application) is dropped first.
 */
public final class WorkTestSupport {

    private WorkTestSupport() {
    }

    public static void initWorkManager(Context app) {
        try {
            for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Robolectric leaves ApplicationInfo.processName unset, so WorkManager is told the app's process.
        WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
    }
}
