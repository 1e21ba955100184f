/*
 * Each of the three static methods stores its argument, with no null check, into the same-named
 * package-visible field of the given HistoryWorker, so code in this package can fill the
 * repository, settings and rule fields one at a time.
 */
package com.garteno.thermometerplus.worker;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.RuleRepository;

/**
 * Assigns HistoryWorker's dependency fields directly.
 */
public abstract class HistoryWorkerSetters {
    public  static void setHistoryRepository(HistoryWorker worker,AsyncDaoWrapper historyRepository){
        worker.historyRepository = historyRepository;
    }
    public  static void setSettings(HistoryWorker worker,AppSettings settings){
        worker.settings = settings;
    }
    public  static void setRuleRepository(HistoryWorker worker,RuleRepository ruleRepository){
        worker.ruleRepository = ruleRepository;
    }
}
