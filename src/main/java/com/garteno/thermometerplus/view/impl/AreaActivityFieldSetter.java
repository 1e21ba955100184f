package com.garteno.thermometerplus.view.impl;

import app.core.AppSettings;
import app.core.PresenterFactory;

/**
 * Injects AreaActivity's package-private fields from outside its package.
 */
public abstract class AreaActivityFieldSetter {
    /**
     * This class sits in AreaActivity's package, so it can write fields that have no setter.
     */
    public static void setSettings(AreaActivity activity, AppSettings settings) {
        activity.settings = settings;
    }

    public static void setPresenterFactory(AreaActivity activity, PresenterFactory presenterFactory) {
        activity.presenterFactory = presenterFactory;
    }
}
