package com.garteno.thermometerplus.worker;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.RuleRepository;

/**
 * Assigns HistoryWorker's dependency fields directly.
 */
public abstract class HistoryWorkerSetters {
    public  static void setLocationProvider(HistoryWorker worker,AsyncDaoWrapper storeData){
        worker.historyRepository = storeData;
    }
    public  static void setSettings(HistoryWorker worker,AppSettings storeData){
        worker.settings = storeData;
    }
    public  static void setAlarmStore(HistoryWorker worker,RuleRepository ruleRepository){
        worker.ruleRepository = ruleRepository;
    }
}
