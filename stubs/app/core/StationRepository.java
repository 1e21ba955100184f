// Stands in for a Dagger-built component's station part.
package app.core;

public interface StationRepository {
}
