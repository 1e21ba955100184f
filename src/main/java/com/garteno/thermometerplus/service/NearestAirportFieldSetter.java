/*
 * One static helper sets a NearestAirportService's preferences field from another class,
 * overwriting any earlier value.
 */
package com.garteno.thermometerplus.service;

import app.core.AppSettings;

public abstract class NearestAirportFieldSetter {

    public static void setAirportPreferences(NearestAirportService nearestAirportService, AppSettings airportPreferences) {

        nearestAirportService.preferences = airportPreferences;
    }
}
