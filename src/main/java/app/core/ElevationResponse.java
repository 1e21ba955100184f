package app.core;

import java.util.List;

/**
 * The elevation service's JSON answer, read with Gson: a status and one result per location asked.
 */
public final class ElevationResponse {
    String status;
    List<ElevationResult> results;

    /**
     * This is null when the JSON had no results array, since Gson leaves absent fields unset.
     */
    public List<ElevationResult> getResults() {
        return results;
    }
}
