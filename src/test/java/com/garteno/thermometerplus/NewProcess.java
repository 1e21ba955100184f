/*
 * Resets the library and app singletons that would otherwise carry one test's state into the next,
 * just before Robolectric sets up each test's application. The process lifecycle singleton cannot
 * itself be replaced, so its private fields are overwritten in place with a fresh registry and
 * zeroed counters. The start-up library's and WorkManager's static instances are nulled, so the
 * next lookup builds them again for the new application. The billing instance is nulled directly.
 * Any reflective failure, such as a renamed library field, becomes an AssertionError that stops
 * the test run.
 */
package com.garteno.thermometerplus;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.garteno.thermometerplus.billing.BillingClientLifecycle;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric keeps library statics between tests, while each test's application stands for a new
 * process: before each test, the process lifecycle, the start-up library, WorkManager and the billing
 * client start afresh.
 */
public final class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            // The owner object stays the same across tests, so only its state can be made new.
            Object owner = ProcessLifecycleOwner.get();
            set(ProcessLifecycleOwner.class, owner, "mRegistry", new LifecycleRegistry((ProcessLifecycleOwner) owner));
            set(ProcessLifecycleOwner.class, owner, "mStartedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "mResumedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "mPauseSent", true);
            set(ProcessLifecycleOwner.class, owner, "mStopSent", true);
            set(AppInitializer.class, null, "sInstance", null);
            set(WorkManagerImpl.class, null, "sDelegatedInstance", null);
            set(WorkManagerImpl.class, null, "sDefaultInstance", null);
            BillingClientLifecycle.instance = null;
        } catch (ReflectiveOperationException e) {
            // Wrapping in an Error lets setup fail without declaring a checked exception on the
            // plugin method.
            throw new AssertionError(e);
        }
    }

    /**
     * Works only for a field declared on exactly this class, because getDeclaredField does not
     * search superclasses; pass a null target for a static field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        // Needed because every field written here is non-public.
        field.setAccessible(true);
        field.set(target, value);
    }
}
