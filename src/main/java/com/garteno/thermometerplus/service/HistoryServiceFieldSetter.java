/*
 * Static helpers assign a HistoryService's history repository, settings and rule repository from
 * another class in the same package, one field for each call.
 */
package com.garteno.thermometerplus.service;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.RuleRepository;

public abstract class HistoryServiceFieldSetter {

    /**
     * No null check is made, so null clears the field; repeated calls keep only the last value.
     */
    public static void setHistoryRepository(HistoryService historyService, AsyncDaoWrapper historyRepository) {

        historyService.historyRepository = historyRepository;
    }

    public static void setHistoryPreferences(HistoryService historyService, AppSettings historyPreferences) {

        historyService.settings = historyPreferences;
    }

    public static void setRuleRepository(HistoryService historyService, RuleRepository ruleRepository) {

        historyService.ruleRepository = ruleRepository;
    }
}
