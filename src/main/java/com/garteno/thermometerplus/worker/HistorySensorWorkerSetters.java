/*
 * Three static setters each store one reference, the data store, the settings or the alert rules,
 * into the matching @Inject field of a HistorySensorWorker, so these fields can be filled without
 * initDependencies; no null check is made.
 */
package com.garteno.thermometerplus.worker;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.RuleRepository;

public abstract class HistorySensorWorkerSetters {

    public  static void setDataStore(HistorySensorWorker history,AsyncDaoWrapper dataStore){
        history.dataStore = dataStore;
    }
    public  static void setPreferences(HistorySensorWorker history,AppSettings preferences){
        history.preferences = preferences;
    }
    public  static void setAlertRules(HistorySensorWorker history,RuleRepository alertRules){
        history.alertRules = alertRules;
    }
}
