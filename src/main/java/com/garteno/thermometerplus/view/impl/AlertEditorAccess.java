package com.garteno.thermometerplus.view.impl;

import app.core.AppComponent3;

/**
 * Sets the injected component field on {@link AlertRuleFragment}.
 */
public abstract class AlertEditorAccess {
    /**
     * Assigns the injected component directly, because the field is package-private.
     */
    public static void setInjector(AlertRuleFragment fragment, AppComponent3 component) {
        fragment.injector = component;
    }
}
