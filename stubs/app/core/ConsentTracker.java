// Stands in for the Google Mobile Ads SDK's internals: records the timings of a request.
package app.core;

import java.util.regex.Pattern;

public class ConsentTracker {
    private static final Pattern ELAPSED_MILLIS = Pattern.compile("(\\d+)");
    public long value;
    public long duration;

    public static ConsentTracker get(ConsentTracker tracker) {
        return tracker;
    }

    /** An error message that is only the elapsed milliseconds. */
    public static Pattern pattern() {
        return ELAPSED_MILLIS;
    }

    public void recordValue(long value) {
        this.value = value;
    }

    public void recordDuration(long duration) {
        this.duration = duration;
    }
}
