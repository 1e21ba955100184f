/*
 * Loads and shows a full-screen app-open ad each time the whole app returns to the foreground.
 * Activity callbacks track the current activity. Process onStart checks the settings and the gap
 * since the last impression, then showAdIfAvailable either shows the cached ad or starts a load
 * for next time. appOpenAd, isLoadingAd, isShowingAd and loadTime are the shared state: a load
 * sets the ad and its time, and dismissal or a show failure clears the ad and loads again.
 * Fragment results under "requestKey" carry 108 before showing and 107 afterwards.
 */
package com.garteno.thermometerplus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import app.core.AdError;
import app.core.AdRequest;
import app.core.AdShowError;
import app.core.AlertDataModule;
import app.core.AppOpenAd;
import app.core.AppSettings;
import app.core.Component;
import app.core.ComponentBuilder;
import app.core.FullScreenContentCallback;
import app.core.PressureHelper;
import app.core.StringDecoder;

public class AppOpenAdManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final App app;

    /**
     * Cached ad: null until a load succeeds, and null again after it is dismissed or fails to
     * show.
     */
    public AppOpenAd appOpenAd = null;

    /**
     * Stops a second load from starting while one is in flight; both load callbacks clear it.
     */
    public boolean isLoadingAd = false;

    public boolean isShowingAd = false;

    public long loadTime = 0;

    /**
     * Last started activity; it is left unchanged while an ad is showing, so an activity started
     * during the ad is not recorded.
     */
    public Activity activity;
    public PressureHelper configHelper;
    public AppSettings preferences;

    public AppOpenAdManager(App app) {
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        final Component component = ComponentBuilder.builder()
                .module(new AlertDataModule(this.app))
                .build();
        // Both fields are still null during construction, so this always fills them from the newly
        // built component.
        if (configHelper == null) {
            configHelper = component.pressureHelper();
            preferences = component.preferences();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!isShowingAd) {
            this.activity = activity;
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Runs when the process as a whole comes to the foreground, not once per activity.
        if (configHelper.shouldRefreshReading() && preferences.isAppOpenAdsEnabled()) {
            // Example: with a 60-second interval, an ad shown 45 seconds ago stops this start, and
            // one shown 61 seconds ago lets it through.
            if (!isIntervalElapsed(preferences.getAdIntervalSeconds())) {
                return;
            }
            this.showAdIfAvailable(activity);
        }
    }

    public final void loadAd(final Context context) {
        if (configHelper.shouldRefreshReading() && preferences.isAppOpenAdsEnabled()) {
            // Returns early while a load is pending or a fresh ad is cached, so repeated calls
            // after dismissals and misses request only one ad at a time.
            if (isLoadingAd || isAdAvailable()) return;

            isLoadingAd = true;

            final AdRequest request = new AdRequest.Builder().build();
            final AppOpenAd.LoadCallback adLoadCallback = new AppOpenAd.LoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull AdError loadAdError) {
                    isLoadingAd = false;
                }

                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    appOpenAd = ad;
                    isLoadingAd = false;
                    loadTime = (new Date()).getTime();
                }
            };
            AppOpenAd.load(
                    context, StringDecoder.getAppOpenAdUnitId(), request,
                    1,
                    adLoadCallback);
        }
    }


    public final boolean isAdAvailable() {
        // An ad older than four hours counts as unavailable even though appOpenAd still holds it,
        // so the next loadAd call replaces it.
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    public final void showAdIfAvailable(final Activity currentActivity) {
        showAd(currentActivity, new OnAdFinishedListener() {
            @Override public void onFinished() {
            }
        });
    }

    public final void showAd(final Activity currentActivity, final OnAdFinishedListener listener) {
        if (isShowingAd) {
            return;
        }
        // With no usable ad, the listener finishes at once and a load starts, so a later
        // foreground start may have an ad.
        if (!isAdAvailable()) {
            listener.onFinished();
            loadAd(currentActivity);
            return;
        }
        // The callback is attached before show, so dismissal and failure each reset state, notify
        // the listener and start the next load.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissed() {
                appOpenAd = null;
                isShowingAd = false;
                listener.onFinished();
                loadAd(currentActivity);
                Bundle result = new Bundle();
                result.putInt("bundleKey", 107);
                if (currentActivity instanceof FragmentActivity) {
                    ((FragmentActivity) currentActivity).getSupportFragmentManager().setFragmentResult("requestKey", result);
                }
            }

            @Override
            public void onAdFailedToShow(@NonNull AdShowError adError) {
                appOpenAd = null;
                isShowingAd = false;
                listener.onFinished();
                loadAd(currentActivity);
                Bundle result = new Bundle();
                result.putInt("bundleKey", 107);
                if (currentActivity instanceof FragmentActivity) {
                    ((FragmentActivity) currentActivity).getSupportFragmentManager().setFragmentResult("requestKey", result);
                }
            }

            @Override
            public void onAdImpression() {
                // isIntervalElapsed reads this impression time to space out ads on later
                // foreground starts.
                preferences.setLastAdShownTime(new Date().getTime());
            }

        });
        // Set before show, so until a callback clears it, another showAd call is ignored and
        // onActivityStarted leaves activity unchanged.
        isShowingAd = true;
        Bundle result = new Bundle();
        result.putInt("bundleKey", 108);
        if (currentActivity instanceof FragmentActivity) {
            ((FragmentActivity) currentActivity).getSupportFragmentManager().setFragmentResult("requestKey", result);
        }
        appOpenAd.show(currentActivity);
    }


    public final boolean wasLoadedWithinHours(long numHours) {
        // Example: a load 3.5 hours ago gives 12,600,000 ms, which is below 4 × 3,600,000 =
        // 14,400,000, so the ad is still fresh.
        long dateDifference = (new Date()).getTime() - loadTime;
        long milliSecondsPerHour = 3600000;
        return dateDifference < (milliSecondsPerHour * numHours);
    }

    public final boolean isIntervalElapsed(long interval) {
        long lastAdShown = preferences.getLastAdShownTime();
        long currentTime = new Date().getTime();
        // interval is in seconds and the stored time in milliseconds, hence the factor of 1000;
        // the comparison is strict, so a gap exactly equal to the interval has not yet elapsed.
        return currentTime - lastAdShown > interval * 1000;
    }


    /**
     * Called when the ad flow ends, whether by dismissal, a show failure, or at once when no ad is
     * available; it is not called if showAd returns because another ad is showing.
     */
    public interface OnAdFinishedListener {
        void onFinished();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

}
