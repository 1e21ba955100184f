package app.core;

/**
 * How long a stored station report counts as fresh.
 */
public final class CacheTimes {

    /** In seconds, as PressureHelper.isOlderThan takes it. */
    public static final long MAX_AGE_SECONDS = 10 * 60;

    /**
     * The class holds only constants, so it is never instantiated.
     */
    private CacheTimes() {
    }
}
