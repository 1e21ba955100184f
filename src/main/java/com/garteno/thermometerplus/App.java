/*
 * Sets up the application process: stores sensor availability, builds the dependency component and
 * takes the data manager and settings from it, then starts ad support only for users who are
 * neither premium nor in an active trial. Other code reaches these shared objects through the
 * getters, which return null until onCreate has run.
 */
package com.garteno.thermometerplus;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AlertDataModule;
import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.Component;
import app.core.ComponentBuilder;
import app.core.PressureHelper;
import app.core.ResultBundle;
import app.core.ResultCallback;

import javax.inject.Inject;

public final class App extends Application {

    public FirebaseAnalytics analytics;

    @Inject
    AsyncDaoWrapper dataManager;
    @Inject
    AppSettings preferences;
    public Component component;

    @Override
    public void onCreate() {
        super.onCreate();
        PressureHelper.saveSensorAvailability(this);
        component = ComponentBuilder.builder()
                .module(new AlertDataModule(this))
                .build();

        // The @Inject fields are filled by hand from the component here, not by an inject call.
        dataManager = component.dataManager();
        preferences = component.preferences();
        analytics = FirebaseAnalytics.getInstance(this);
        if (!preferences.isPremium() && !preferences.isTrialActive()) {
            MobileAds.initialize(this, new ResultCallback() {
                @Override
                public void onResult(ResultBundle result) {
                }
            });
            MobileAds.setAppVolume(0.7f);
            // The manager registers itself for activity and process lifecycle callbacks in its
            // constructor, so nothing here needs to keep a reference to it.
            new AppOpenAdManager(this);
        }
    }

    public AsyncDaoWrapper getDataManager() {
        return dataManager;
    }

    public AppSettings getPreferences() {
        return preferences;
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public Component getComponent() {
        return component;
    }

}
