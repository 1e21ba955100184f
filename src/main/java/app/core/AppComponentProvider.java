/*
 * Builds an AppComponent from five lazily held dependencies. Each get() call constructs a new
 * AppComponent, reading each dependency from its provider at that moment, so nothing is resolved
 * until the component is first requested.
 */
package app.core;

public final class AppComponentProvider implements AdTypeProvider {
    public final LazyProvider locationProvider;
    public final LazyProvider sensorProvider;
    public final LazyProvider settingsProvider;
    public final LazyProvider stationProvider;
    public final LazyProvider weatherProvider;

    public AppComponentProvider(LazyProvider settingsProvider, LazyProvider locationProvider, LazyProvider sensorProvider, LazyProvider weatherProvider, LazyProvider stationProvider) {
        this.settingsProvider = settingsProvider;
        this.locationProvider = locationProvider;
        this.sensorProvider = sensorProvider;
        this.weatherProvider = weatherProvider;
        this.stationProvider = stationProvider;
    }

    @Override
    public final Object get() {
        // Settings, weather and station come through get(), while the location and sensor
        // providers are cast to their module types and asked to provide(); passing any other kind
        // of provider for those two fails here with ClassCastException.
        return new AppComponent((SettingsStore) this.settingsProvider.get(), ((LocationModule) this.locationProvider).provide(), ((SensorModule) this.sensorProvider).provide(), (WeatherRepository) this.weatherProvider.get(), (StationRepository) this.stationProvider.get());
    }
}
