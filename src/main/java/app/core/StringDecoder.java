package app.core;

/**
 * The app's keys and service addresses. Their stored values are not part of this source; each
 * getter returns what this build is configured with (a system property, e.g. -Dforecast.url=...),
 * an empty string where nothing is configured.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String getAppOpenAdUnitId() {
        return "";
    }

    public static String getBannerAdUnitId() {
        return "";
    }

    /** The history graph's banner ad unit. */
    public static String decodeString3() {
        return "";
    }

    public static String decodeForecastUrl() {
        return System.getProperty("forecast.url", "");
    }
}
