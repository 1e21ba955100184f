package com.garteno.thermometerplus.worker;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.RuleRepository;

public abstract class HistorySensorWorkerSetters {

    public  static void setDataStore(HistorySensorWorker history,AsyncDaoWrapper storeData){
        history.dataStore = storeData;
    }
    public  static void setPreferences(HistorySensorWorker history,AppSettings storeData){
        history.preferences = storeData;
    }
    public  static void setAlertRules(HistorySensorWorker history,RuleRepository storeData){
        history.alertRules = storeData;
    }
}
