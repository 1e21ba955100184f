package com.garteno.thermometerplus.widget;

import app.core.AppSettings;

/**
 * Sets the injected settings on the service.
 */
public abstract class ServiceSettingsBinder {

    /**
     * Lets code outside the service's own injection set the package-private settings field, for
     * example to hand in a specific AppSettings instance.
     */
    public static void bindSettings(ThermoWidgetService service, AppSettings settings) {
        service.settings = settings;
    }
}
