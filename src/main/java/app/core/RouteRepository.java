package app.core;

/**
 * The settings screen's data source for its presenter; the screen keeps its values in the
 * preferences, so it holds nothing itself.
 */
public interface RouteRepository {
}
