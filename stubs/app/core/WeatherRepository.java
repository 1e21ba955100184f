// Stands in for a Dagger-built component's weather part.
package app.core;

public interface WeatherRepository {
}
