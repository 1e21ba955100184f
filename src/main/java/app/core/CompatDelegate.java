package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class CompatDelegate {

    /**
     * Same value that getLocalNightModeDefault returns.
     */
    private static int defaultNightMode = -100;

    private static final DelegateList activeDelegates;
    private static final Object delegateLock;
    private static LocaleListWrapper appLocales;
    private static LocaleListWrapper storedAppLocales;
    private static Boolean autoStoreLocales;
    private static boolean localesStored;

    private final static Object localesLock ;

    public static CompatDelegate create(Activity activity, AppCompatCallback callback) {
        return new CompatDelegateImpl(activity, callback);
    }

    public static CompatDelegate create(Dialog dialog, AppCompatCallback callback) {
        return new CompatDelegateImpl(dialog, callback);
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        VectorResources.setCompatVectorFromResourcesEnabled(enabled);
    }

    public int getLocalNightModeDefault() {
        return -100;
    }

    public abstract void setContentView(View v);

    public abstract void setContentView(int resId);

    public abstract void setContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void addContentView(View v, ViewGroup.LayoutParams lp);

    public abstract <T extends View> T findViewById(int id);

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onStop();

    public abstract void onStart();

    public abstract void onPostCreate(Bundle savedInstanceState);

    public abstract void onPostResume();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void setTitle(CharSequence title);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onDestroy();

    public abstract void installViewFactory();

    public abstract void invalidateOptionsMenu();

    public abstract ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();

    public abstract MenuInflater getMenuInflater();

    public abstract SupportActionBar getSupportActionBar();

    public abstract SupportActionMode startSupportActionMode(SupportActionMode.Callback callback);

    @Deprecated
    public void attachBaseContext2(Context context) {
        // no-op
    }

    public abstract void setSupportActionBar(Toolbar toolbar);

    public void setThemeResId(int themeResId) {
        // no-op
    }

    public Context getActivityContext() {
        // no-op
        return null;
    }

    /**
     * Gives subclasses that override the deprecated hook their callback, then hands back the same
     * context unchanged.
     */
    public Context attachBaseContextCompat(Context context) {
        attachBaseContext2(context);
        return context;
    }

    public void setBackInvokedDispatcher(OnBackInvokedDispatcher dispatcher) {
        // no-op
    }

    /**
     * Runs on the executor. The flag is set only after the store call returns, so a store that
     * throws leaves it false.
     */
    private static void storeLocales(Context context) {
        LocaleStore.store(context);
        localesStored = true;
    }

    public abstract static class LocaleListApi {
        public static LocaleList forLanguageTags(String languageTags) {
            return LocaleList.forLanguageTags(languageTags);
        }
    }

    public abstract static class LocaleManagerApi {
        public static void setApplicationLocales(Object localeManager, LocaleList locales) {
            ((LocaleManager) localeManager).setApplicationLocales(locales);
        }

        public static LocaleList getApplicationLocales(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }
    }

    /**
     * Single shared executor. Locale-store tasks run one after another, never in parallel.
     */
    static LocaleStore.SequentialExecutor executor =
            new LocaleStore.SequentialExecutor(new LocaleStore.ThreadPool());

    /**
     * The value is cached after the first read. An unknown package caches false, and a missing key
     * reads as false. If metaData is null, nothing is cached.
     */
    public static boolean isAutoStoreLocalesEnabled(Context context) {
        if (autoStoreLocales == null) {
            try {
                Bundle data =
                        PackageInfos.getApplicationInfo(context)
                                .metaData;
                if (data != null) {
                    autoStoreLocales = data.getBoolean("autoStoreLocales");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package is not found, don't store the locales
                autoStoreLocales = false;
            }
        }
        return Boolean.TRUE.equals(autoStoreLocales);
    }

    /**
     * Where the platform has a locale manager, reads the application locales from the system
     * service; otherwise returns the locally tracked list, or an empty list.
     */
    public static LocaleListWrapper getApplicationLocales2() {
        // Without a platform locale manager, the list tracked in appLocales is the only source,
        // and null is reported as empty.
        if (!PlatformVersion.isAtLeastLocaleManager()) {
            if (appLocales != null) {
                return appLocales;
            } else {
                return LocaleListWrapper.getEmptyLocaleList();
            }
        } else {
            // Needs at least one live delegate with an activity context; otherwise this falls
            // through to an empty list.
            Object localeManager = getSystemLocaleService();
            if (localeManager != null) {
                return LocaleListWrapper.wrap(LocaleManagerApi.getApplicationLocales(localeManager));
            }
        }
        return LocaleListWrapper.getEmptyLocaleList();
    }

    public static void removeDelegate(CompatDelegate toRemove) {
        synchronized (delegateLock) {
            removeDelegateAndStale(toRemove);
        }
    }

    /**
     * In one pass, drops both the given delegate and any reference whose delegate has been
     * garbage-collected. The lock is reentrant, so the nested synchronized in removeDelegate does
     * no harm.
     */
    private static void removeDelegateAndStale(CompatDelegate toRemove) {
        synchronized (delegateLock) {
            for (Iterator<WeakReference<CompatDelegate>> i = activeDelegates.iterator();
                 i.hasNext(); ) {
                final CompatDelegate delegate = i.next().get();
                if (delegate == toRemove || delegate == null) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Purging first means a delegate appears in the list at most once, and dead references do not
     * build up.
     */
    public static void addDelegate(CompatDelegate delegate) {
        synchronized (delegateLock) {
            // We need to remove any stale references in the array
            removeDelegateAndStale(delegate);
            activeDelegates.add(new WeakReference<>(delegate));
        }
    }

    public static void applyLocalesIfNeeded(Context context) {
        if (!isAutoStoreLocalesEnabled(context)) {
            return;
        }
        if (PlatformVersion.isAtLeastLocaleManager()) {
            // localesStored turns true only when the queued store finishes, so calls made before
            // then can queue another store.
            if (localesStored) {
                return;
            }
            executor.execute(() -> storeLocales(context));
        } else {
            synchronized (localesLock) {
                // The first call loads the persisted tags. An empty result leaves appLocales null,
                // and it is not reloaded, because storedAppLocales is then non-null. Later calls
                // save appLocales whenever it differs from the last saved list.
                if (appLocales == null) {
                    if (storedAppLocales == null) {
                        storedAppLocales =
                                LocaleListWrapper.forLanguageTags(
                                        LocaleStore.load(context));
                    }
                    if (storedAppLocales.isEmpty()) {
                        return;
                    }
                    appLocales = storedAppLocales;
                } else if (!appLocales.equals(storedAppLocales)) {
                    storedAppLocales = appLocales;
                    LocaleStore.save(
                            context, storedAppLocales.toLanguageTags());
                }
            }
        }
    }

    /**
     * Iterate through all active delegates to get a valid system LocaleManagerService.
     */
    public static Object getSystemLocaleService() {
        // Walks the list without delegateLock. The first live delegate whose getActivityContext is
        // non-null wins. The base class always returns null here.
        final Iterator<WeakReference<CompatDelegate>> it = activeDelegates.iterator();
        while (it.hasNext()) {
            final CompatDelegate value = it.next().get();
            if (value != null) {
                final Context context = value.getActivityContext();
                if (context != null) {
                    return context.getSystemService(Context.LOCALE_SERVICE);
                }
            }
        }
        return null;
    }

    public static LocaleListWrapper getSupportAppLocales() {
        return appLocales;
    }

    static {
        // The locks and the delegate list are created here, before any static method can run.
        defaultNightMode = -100;

        appLocales = null;
        storedAppLocales = null;
        autoStoreLocales = null;
        localesStored = false;

        activeDelegates = new DelegateList();
        delegateLock = new Object();

        localesLock = new Object();
    }
}
