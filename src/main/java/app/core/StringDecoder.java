package app.core;

/**
 * The app's keys and service addresses. Their stored values are not part of this source; each
 * getter returns what this build is configured with (a system property, e.g. -Dforecast.url=...),
 * an empty string where nothing is configured.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * No property is read here, so this and the other ad unit getters always return "".
     */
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
        // The forecast service address (-Dforecast.url=...). System properties are read anew on
        // every call.
        return System.getProperty("forecast.url", "");
    }

    /** The places service key the place picker is set up with (-Dplaces.key=...). */
    public static String decodeString4() {
        return System.getProperty("places.key", "");
    }

    /** The elevation service's address up to its locations parameter (-Delevation.url=...). */
    public static String decodeString6() {
        return System.getProperty("elevation.url", "");
    }

    /** The maps key sent with elevation requests and given to the place picker (-Dmaps.key=...). */
    public static String decodeString8() {
        return System.getProperty("maps.key", "");
    }
}
