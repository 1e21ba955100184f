/*
 * Has no members; it only gives the settings presenter something to hold.
 */
package app.core;

public final class RouteRepositoryImpl implements RouteRepository {
}
