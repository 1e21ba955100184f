/*
 * Writes the given AppSettings reference straight into the worker's settings field, with no null
 * check.
 */
package com.garteno.thermometerplus.worker;

import app.core.AppSettings;

public abstract class AviationWorkerFieldSetter {
    public  static void setSettings(AviationWeatherWorker worker,AppSettings settings){
        worker.settings = settings;
    }
}
