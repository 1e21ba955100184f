/*
 * Static helpers write a HistorySensorService's repository, settings and alert store fields from
 * another class, one field per call; being abstract with only static methods, the class itself is
 * never instantiated.
 */
package com.garteno.thermometerplus.service;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.RuleRepository;

public abstract class HistorySensorFieldSetter {

    /**
     * Nothing is checked: a null argument leaves the field null, and each call replaces the value
     * set before.
     */
    public static void setSensorRepository(HistorySensorService historySensorService, AsyncDaoWrapper historyRepository) {

        historySensorService.repository = historyRepository;
    }

    public static void setSensorPreferences(HistorySensorService historySensorService, AppSettings historyPreferences) {

        historySensorService.settings = historyPreferences;
    }

    public static void setSensorAlertStore(HistorySensorService historySensorService, RuleRepository ruleRepository) {

        historySensorService.alertStore = ruleRepository;
    }
}
