// Stand-in for the Open-Meteo Kotlin client's current weather (com.openmeteo.api, not served here): the
// "current_weather" object of a forecast answer, filled by WeatherApi.ForecastResponse.
package app.core;

public final class CurrentWeather {
    private final long time;
    private final double temperature;
    private final int weatherCode;
    private final boolean isDay;

    CurrentWeather(long time, double temperature, int weatherCode, boolean isDay) {
        this.time = time;
        this.temperature = temperature;
        this.weatherCode = weatherCode;
        this.isDay = isDay;
    }

    /** Unix seconds. */
    public long getTime() {
        return time;
    }

    public double getTemperature() {
        return temperature;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public boolean getIsDay() {
        return isDay;
    }
}
