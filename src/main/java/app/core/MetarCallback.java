package app.core;

/**
 * Receives the outcome of a METAR or position lookup.
 */
public interface MetarCallback {
    /**
     * result is either a LoadResult.Success or a LoadResult.Failure. Check its type before reading
     * data or the exception.
     */
    void onResult(LoadResult result);
}
