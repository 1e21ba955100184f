/*
 * Injects the fields of background services, workers and the location tracker from an AppModule,
 * acting as a ServiceVisitor: each visit method receives one object and writes its dependencies,
 * mostly through a setter class beside it and directly for the tracker. Every visit asks the
 * module afresh for each value, so whether two objects share one settings or data manager instance
 * depends on AppModule's provide methods. Create it with builder().appModule(m).build() before any
 * visit.
 */
package app.core;

import com.garteno.thermometerplus.widget.ServiceSettingsBinder;
import com.garteno.thermometerplus.widget.ThermoWidgetService;
import com.garteno.thermometerplus.service.HistorySensorFieldSetter;
import com.garteno.thermometerplus.service.HistorySensorService;
import com.garteno.thermometerplus.service.NearestAirportFieldSetter;
import com.garteno.thermometerplus.service.NearestAirportService;
import com.garteno.thermometerplus.worker.AviationWeatherWorker;
import com.garteno.thermometerplus.worker.AviationWorkerFieldSetter;
import com.garteno.thermometerplus.worker.HistorySensorWorker;
import com.garteno.thermometerplus.worker.HistorySensorWorkerSetters;
import com.garteno.thermometerplus.service.HistoryService;
import com.garteno.thermometerplus.service.HistoryServiceFieldSetter;
import com.garteno.thermometerplus.worker.AviationWeatherWorker;
import com.garteno.thermometerplus.worker.AviationWorkerFieldSetter;
import com.garteno.thermometerplus.worker.HistoryWorker;
import com.garteno.thermometerplus.worker.HistoryWorkerSetters;

/**
 * The background jobs' object graph: injects the fields of each service, worker and tracker from an
 * {@link AppModule}.
 */
public final class BackgroundComponent implements ServiceVisitor {

    /**
     * All provide calls go to this module; it is fixed at construction and never null, because
     * build() checks it.
     */
    private final AppModule module;

    /**
     * Private, so only Builder.build creates instances.
     */
    private BackgroundComponent(AppModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void visitAviationWeatherWorker(AviationWeatherWorker worker) {
        AviationWorkerFieldSetter.setSettings(worker, module.provideSettings());
    }

    @Override
    public void visitThermoWidget(ThermoWidgetService service) {
        ServiceSettingsBinder.bindSettings(service, module.provideSettings());
    }

    @Override
    public void visitHistorySensorService(HistorySensorService service) {
        // Each setter gets its own provide call, so this service receives three separately
        // requested objects.
        HistorySensorFieldSetter.setSensorRepository(service, module.provideDataManager());
        HistorySensorFieldSetter.setSensorPreferences(service, module.provideSettings());
        HistorySensorFieldSetter.setSensorAlertStore(service, module.provideRuleRepository());
    }

    @Override
    public void visitHistorySensorWorker(HistorySensorWorker worker) {
        HistorySensorWorkerSetters.setDataStore(worker, module.provideDataManager());
        HistorySensorWorkerSetters.setPreferences(worker, module.provideSettings());
        HistorySensorWorkerSetters.setAlertRules(worker, module.provideRuleRepository());
    }

    @Override
    public void visitNearestAirport(NearestAirportService service) {
        NearestAirportFieldSetter.setAirportPreferences(service, module.provideSettings());
    }

    @Override
    public void visitHistory(HistoryService service) {
        HistoryServiceFieldSetter.setHistoryRepository(service, module.provideDataManager());
        HistoryServiceFieldSetter.setHistoryPreferences(service, module.provideSettings());
        HistoryServiceFieldSetter.setRuleRepository(service, module.provideRuleRepository());
    }

    @Override
    public void visitHistoryWorker(HistoryWorker worker) {
        HistoryWorkerSetters.setHistoryRepository(worker, module.provideDataManager());
        HistoryWorkerSetters.setSettings(worker, module.provideSettings());
        HistoryWorkerSetters.setRuleRepository(worker, module.provideRuleRepository());
    }

    @Override
    public void visitLocationTracker(LocationTracker tracker) {
        // One provideSettings call feeds both fields: settings is aliased to preferences, so the
        // tracker's two fields refer to the same instance.
        tracker.preferences = module.provideSettings();
        tracker.settings = tracker.preferences;
    }

    public static final class Builder {
        private AppModule module;

        public Builder appModule(AppModule module) {
            this.module = module;
            return this;
        }

        /**
         * Fails with IllegalStateException naming AppModule when appModule was never called or was
         * given null.
         */
        public BackgroundComponent build() {
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new BackgroundComponent(module);
        }
    }
}
