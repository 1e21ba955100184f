/*
 * Fetches METAR weather reports over HTTP with Volley and hands on the nearest station's report.
 * fetchMetar chooses either a lookup of one station by four-letter code or a radial search around
 * the device, then enqueues the request. On response the XML is parsed with MetarXmlHandler, each
 * station's distance from the location is computed, and the sorted first entry is returned.
 * Results go to the given MetarCallback or, when it is null, to the metarResults LiveData, with
 * loadingState posted true then false. getInstance shares one loader built with the first context
 * passed in.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MetarLoader {

    /**
     * Set on the first getInstance call; later calls return it and ignore their context.
     */
    public static MetarLoader instance;
    public Context context;
    /**
     * Receives a LoadResult.Success or Failure only when fetchMetar is called without a callback.
     */
    public MutableLiveData metarResults;
    /**
     * Posted true when a callback-less request starts, and false once its result or error is
     * posted.
     */
    public MutableLiveData loadingState;

    public MetarLoader(Context context) {
        this.context = context;
        metarResults   = new MutableLiveData();
        loadingState   = new MutableLiveData();
    }

    public static MetarLoader getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new MetarLoader(context);
            return instance;
        }
    }

    /**
     * The METAR data server's query address; the system property metar.url names another server.
     */
    public static String getServerUrl() {
        return System.getProperty("metar.url", "https://aviationweather.gov/adds/dataserver_current/httpparam");
    }

    public static String buildStationUrl(String stationIcao) {
        String trimmedIcao = stationIcao.trim();
        // Asks for the most recent report of the last three hours for one station; the code is
        // trimmed but not upper-cased, so "kjfk " becomes stationString=kjfk.
        String MetarApiUrl = getServerUrl() + "?dataSource=metars&requestType=retrieve&format=xml&stationString=%s&hoursBeforeNow=3&mostRecent=true";
        String url = String.format(MetarApiUrl, trimmedIcao);
       return url ;
    }

    public final void sortByDistance(List<AirportInfo> metars) {
        // Sorts in place, so the list passed in must be modifiable.
        Collections.sort(metars, (lhs, rhs) -> compareByDistance(lhs, rhs));
    }

    public static int compareByDistance(AirportInfo lhs, AirportInfo rhs) {
        // Distances of zero or less sort ahead of positive ones and tie with each other; positive
        // ones ascend, so distances [3, 0, 1] sort to [0, 1, 3].
        if (lhs.getDistance() > 0 || rhs.getDistance() > 0) {
            if (lhs.getDistance() > 0) {
                if (rhs.getDistance() > 0) {
                    return Float.compare(lhs.getDistance(), rhs.getDistance());
                }
                return 1;
            }
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Builds the request URL from the location, the saved settings or the given code, and enqueues
     * the request. The outcome arrives later through parseMetarXml or reportVolleyError.
     */
    public void fetchMetar(final Location location, String icao, final AppSettings prefs, final MetarCallback callback) {
        String url ;
        // A null location sends no request, so loading is not started either.
        if (callback == null && location != null) {
            // Only LiveData consumers get a loading signal; callers with a callback do not.
            loadingState.postValue(true);
        }
        if (location == null) {
            return;
        }

        // a coordinate of 360 marks a location without a fix
        boolean hasAcquiredLocation = (location.getLatitude() != 360.0 &&
                location.getLongitude() != 360.0);
        if (hasAcquiredLocation) {
            // When no manual location can be parsed, the distance stays -1 and the radial search
            // below is used.
            Location manuallySetLocation = PressureHelper.parseManualLocation(prefs.getManualLocation());
            double distanceInMeters = -1;
            if (manuallySetLocation != null) {
                distanceInMeters = SphericalUtil.computeDistanceBetween(
                        new LatLng(manuallySetLocation.getLatitude(), manuallySetLocation.getLongitude()),
                        new LatLng(location.getLatitude(), location.getLongitude()));
            }

            // Counts as nearby when the manual location parsed and lies within 5000 m inclusive;
            // 5000.0 m qualifies, 5000.1 m does not.
            boolean isDeviceWithinFiveKilometerRadius = (manuallySetLocation != null && !(distanceInMeters > 5000));
            if (isDeviceWithinFiveKilometerRadius) {
                // use the saved station if it has a four-letter code
                String stationCode = prefs.getStationCode();
                if (!TextUtils.isEmpty(stationCode)) {
                    // Only four-character saved codes become a station lookup; any other length
                    // falls back to a radial search of 100 around the device.
                    if (stationCode.length() == 4) {
                        url = buildStationUrl(stationCode);
                    } else {
                        url = buildRadialUrl(100, location.getLongitude(), location.getLatitude());
                    }
                } else {
                    url = buildRadialUrl(100, location.getLongitude(), location.getLatitude());
                }
            } else {
                // no manual location, or more than 5 km away from it
                url = buildRadialUrl(100, location.getLongitude(), location.getLatitude());
            }
        } else {
            // no location fix: look up the METAR by station code
            if (!TextUtils.isEmpty(icao)) {
                // A code is used only if it has four characters; otherwise url is left empty.
                if (icao.length() == 4) {
                    url = buildStationUrl(icao);
                } else {
                    // Invalid icao code
                    url = "";
                }
            } else {
                // Invalid icao code
                url = "";
            }
        }

        int httpMethod = Request.Method.GET;

        // sends a desktop browser User-Agent header
        Request request = new StringRequest(httpMethod, url,
                response -> parseMetarXml(location, callback, response),
                volleyError -> reportVolleyError(callback, volleyError)) {
            @Override
            public Map getHeaders() {
                Map paramMap = new HashMap();
                paramMap.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");

                return paramMap;
            }
        };

        // Passed to Volley's DefaultRetryPolicy as the initial timeout in milliseconds, the
        // maximum retry count and the backoff multiplier.
        int timeout = 0;
        int retries = -1;
        float backoffMultiplication = 1f;

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                timeout,
                retries,
                backoffMultiplication);

        request.setRetryPolicy(retryPolicy);

        Context context   = this.context;
        // Every request goes into the shared RequestQueueSingleton built from this loader's
        // context.
        RequestQueueSingleton requestQueue = RequestQueueSingleton.getInstance(context);

        requestQueue.enqueue(request);
    }

    public static String buildRadialUrl(float radialDistance, double longitude, double latitude) {
        // A negative radius gives null instead of a URL. Longitude comes before latitude: radius
        // 100, longitude -122.5 and latitude 37.7 give radialDistance=100.0;-122.5,37.7.
        if (radialDistance >= 0) {
            String formatString = String.format(
                    getServerUrl() + "?dataSource=metars&requestType=retrieve&format=xml&radialDistance=%s;%s,%s&hoursBeforeNow=3&mostRecentForEachStation=true",
                    radialDistance,
                    longitude,
                    latitude);

            return formatString;
        } else {
            return null;
        }
    }

    private void reportVolleyError(MetarCallback callback, VolleyError volleyError) {
        // Keeps the Volley error as the cause; callback users get it directly, otherwise it is
        // posted and loading is ended.
        LoadResult.Failure customResult = new LoadResult.Failure(new Exception("Invalid response from server", volleyError));
        if (callback != null) {
            callback.onResult(customResult);
        } else {
            metarResults.postValue(customResult);
            loadingState.postValue(false);
        }
    }

    private void parseMetarXml(Location location, MetarCallback callback, String response) {
        Charset utf8 = StandardCharsets.UTF_8;
        // The response string is encoded as UTF-8 bytes so the SAX parser can read it as a stream.
        byte[] bytes = response.getBytes(utf8);

        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);

        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser  = factory.newSAXParser();
            XMLReader xmlReader  = saxParser.getXMLReader();
            // never load external entities referenced by the response
            xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

            MetarXmlHandler handler = new MetarXmlHandler();
            xmlReader.setContentHandler(handler);

            InputSource inputSource = new InputSource(bis);
            xmlReader.parse(inputSource);

            List<AirportInfo> metars = handler.getMetars();
            if (metars == null) {
                LoadResult.Failure customResult = new LoadResult.Failure(new Exception("Error get the respond"));
                if (callback != null) {
                    callback.onResult(customResult);
                } else {
                    metarResults.postValue(customResult);
                }

            } else {
                if (metars.size() > 0) {

                    for (AirportInfo metar : metars) {
                        // location is non-null here, since fetchMetar returns before enqueuing
                        // when it is null.
                        metar.computeDistance(location.getLatitude(), location.getLongitude());
                    }

                    sortByDistance(metars);

                    // After sorting, the first entry is the nearest station with a positive
                    // distance, unless some station's distance is zero or less, which sorts ahead.
                    AirportInfo metar = metars.get(0);
                    // A null first entry delivers no result, though loading is still ended below.
                    if (metar != null) {
                        LoadResult.Success successValue = new LoadResult.Success(metar);
                        if (callback != null) {
                            callback.onResult(successValue);
                        } else {
                            metarResults.postValue(successValue);
                        }

                    }
                } else {
                    LoadResult.Failure customResult = new LoadResult.Failure(new Exception("No airport found in radius miles"));
                    if (callback != null) {
                        callback.onResult(customResult);
                    } else {
                        metarResults.postValue(customResult);
                    }
                }

            }

            // Ends loading for LiveData consumers after a success and after a no-station result.
            if (callback == null) {
                loadingState.postValue(false);
            }

        } catch (Exception ex) {
            // Any exception from parsing, including number errors raised in the handler, becomes a
            // Failure that carries the cause.
            ex.printStackTrace();
            LoadResult.Failure customResult = new LoadResult.Failure(new Exception("Error handle xml data", ex));
            if (callback != null) {
                callback.onResult(customResult);
            } else {
                metarResults.postValue(customResult);
                loadingState.postValue(false);
            }
        }
    }
}
