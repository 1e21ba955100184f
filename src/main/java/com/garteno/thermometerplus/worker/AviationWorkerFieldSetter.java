package com.garteno.thermometerplus.worker;

import app.core.AppSettings;

/**
 * Injects the weather settings field on AviationWeatherWorker from outside the class.
 */
public abstract class AviationWorkerFieldSetter {
    public  static void setWeatherSettings(AviationWeatherWorker worker,AppSettings storeData){
        worker.settings = storeData;
    }
}
