package app.core;

import com.garteno.thermometerplus.service.NearestAirportFieldSetter;
import com.garteno.thermometerplus.service.NearestAirportService;
import com.garteno.thermometerplus.worker.AviationWeatherWorker;
import com.garteno.thermometerplus.worker.AviationWorkerFieldSetter;

/**
 * The background jobs' object graph: injects the fields of each service, worker and tracker from an
 * {@link AppModule}.
 */
public final class AppComponent2 {

    private final AppModule module;

    private AppComponent2(AppModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(AviationWeatherWorker worker) {
        AviationWorkerFieldSetter.setWeatherSettings(worker, module.provideSettings());
    }

    public void inject(NearestAirportService service) {
        NearestAirportFieldSetter.setAirportPreferences(service, module.provideSettings());
    }

    public void inject(LocationTracker tracker) {
        tracker.preferences = module.provideSettings();
        tracker.settings = tracker.preferences;
    }

    public static final class Builder {
        private AppModule module;

        public Builder appModule(AppModule module) {
            this.module = module;
            return this;
        }

        public AppComponent2 build() {
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponent2(module);
        }
    }
}
