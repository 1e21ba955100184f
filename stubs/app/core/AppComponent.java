// Stands in for a Dagger-built component of the app's settings, location, sensor, weather and station parts.
package app.core;

public final class AppComponent {
    public final SettingsStore settings;
    public final Object location;
    public final Object sensor;
    public final WeatherRepository weather;
    public final StationRepository station;

    public AppComponent(SettingsStore settings, Object location, Object sensor, WeatherRepository weather,
            StationRepository station) {
        this.settings = settings;
        this.location = location;
        this.sensor = sensor;
        this.weather = weather;
        this.station = station;
    }
}
