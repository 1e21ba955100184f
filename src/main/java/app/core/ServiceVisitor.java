package app.core;

import com.garteno.thermometerplus.service.HistorySensorService;
import com.garteno.thermometerplus.service.HistoryService;
import com.garteno.thermometerplus.service.NearestAirportService;
import com.garteno.thermometerplus.widget.ThermoWidgetService;
import com.garteno.thermometerplus.worker.AviationWeatherWorker;
import com.garteno.thermometerplus.worker.HistorySensorWorker;
import com.garteno.thermometerplus.worker.HistoryWorker;

/**
 * Interface for service visitors.
 */
public interface ServiceVisitor {

    /**
     * Will be called with nearest airport service.
     *
     * @param service Service instance.
     */
    void visitNearestAirport(NearestAirportService service);

    /**
     * Will be called with history service.
     *
     * @param service Service instance.
     */
    void visitHistory(HistoryService service);

    /**
     * Will be called with thermo widget service.
     *
     * @param service Service instance.
     */
    void visitThermoWidget(ThermoWidgetService service);

    /**
     * Will be called with aviation service worker.
     *
     * @param worker Worker instance.
     */
    void visitAviationWeatherWorker(AviationWeatherWorker worker);

    /**
     * Will be called with history worker.
     *
     * @param worker Worker instance.
     */
    void visitHistoryWorker(HistoryWorker worker);

    /**
     * Will be called with history sensor service.
     *
     * @param service Service instance.
     */
    void visitHistorySensorService(HistorySensorService service);

    /**
     * Will be called with history sensor worker.
     *
     * @param worker Worker instance.
     */
    void visitHistorySensorWorker(HistorySensorWorker worker);

    /**
     * Will be called with location tracker.
     *
     * @param tracker Tracker instance.
     */
    void visitLocationTracker(LocationTracker tracker);
}
