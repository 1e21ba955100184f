package app.core;

/**
 * One location's elevation in the elevation service's answer, in meters.
 */
public final class ElevationResult {
    double elevation;

    /**
     * This reads 0 when the field was absent from the JSON.
     */
    public double getElevation() {
        return elevation;
    }
}
