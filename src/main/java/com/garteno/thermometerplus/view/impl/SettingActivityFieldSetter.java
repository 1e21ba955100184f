/*
 * Assigns each argument to the matching SettingActivity field in one static call. Nothing is
 * checked, so a null argument simply leaves that field null, and the activity then holds the very
 * objects the caller passed.
 */
package com.garteno.thermometerplus.view.impl;

import app.core.AppComponent3;
import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.PressureHelper;

/**
 * Injects SettingActivity's package-private fields from outside its package.
 */
public abstract class SettingActivityFieldSetter {
    public static void inject(SettingActivity activity, AppComponent3 helper, PressureHelper dataTransfer,
                              AppSettings appConfig, AsyncDaoWrapper historyDb) {
        activity.helper = helper;
        activity.dataTransfer = dataTransfer;
        activity.appConfig = appConfig;
        activity.historyDb = historyDb;
    }
}
