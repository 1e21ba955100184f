/*
 * Unit tests for AirportInfo and MetarXmlHandler, run under Robolectric because the round trip
 * uses the Android Parcel class. The station helper returns a builder that already passes
 * validation, and each test changes only the fields it cares about. The tests cover four things:
 * the distance to a device point, which builders count as valid, a Parcel round trip including the
 * fallbacks for fields left unset, and SAX parsing of element text that arrives in pieces.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirportInfoTest {

    /**
     * Sets a code, a plausible pressure and the LSZH coordinates, so that isValid holds. The
     * builder is returned unbuilt so a caller can still change one field and see the effect.
     */
    private static AirportInfo.Builder station(String code) {
        AirportInfo.Builder builder = new AirportInfo.Builder();
        builder.setIcaoCode(code);
        builder.setPressure(1013.2f);
        builder.setLatitude(47.46);
        builder.setLongitude(8.55);
        return builder;
    }

    @Test
    public void distanceToTheDeviceIsMeasuredOnTheEarth() {
        AirportInfo zurich = station("LSZH").build();
        // The device point lies 0.09° of latitude south of the station, about 0.09 × 111 km ≈ 10
        // km. The 0.01° of longitude adds under 1 km at this latitude, so getDistance is expected
        // in metres near 10 000, with 200 m of slack.
        zurich.computeDistance(47.37, 8.54);
        assertEquals(10_000f, zurich.getDistance(), 200f);
    }

    @Test
    public void onlyFourLetterStationsWithAPressureInRangeAreKept() {
        // Each case starts from a valid state and breaks one rule: a three-letter code, no
        // pressure set at all, a latitude of 91 (beyond ±90), and a negative distance.
        assertTrue(station("LSZH").isValid());
        assertFalse(station("ZRH").isValid());
        AirportInfo.Builder noPressure = new AirportInfo.Builder();
        noPressure.setIcaoCode("LSZH");
        assertFalse(noPressure.isValid());
        AirportInfo.Builder offTheMap = station("LSZH");
        offTheMap.setLatitude(91);
        assertFalse(offTheMap.isValid());
        AirportInfo.Builder negative = station("LSZH");
        negative.setDistance(-1f);
        assertFalse(negative.isValid());
    }

    private static AirportInfo throughParcel(AirportInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading. createFromParcel reads from the current position,
        // which after writing sits at the end of the data.
        parcel.setDataPosition(0);
        return AirportInfo.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void aParcelledReportComesBackWithEveryFieldAndItsFallbacks() {
        // A station south of the equator, west of Greenwich and below sea level
        AirportInfo.Builder builder = station("SCEL");
        // Negative latitude, longitude and altitude check that signs survive the round trip.
        builder.setLatitude(-33.95);
        builder.setLongitude(-73.78);
        builder.setAltitude(-3f);
        builder.setTemperature(21f);
        builder.setDewpoint(12f);
        builder.setLabel("RA");
        builder.setWindDirection(270f);
        builder.setSkyCondition("FEW");
        AirportInfo back = throughParcel(builder.build());
        assertEquals("SCEL", back.getIcaoCode());
        assertEquals(1013.2f, back.getPressure(), 0f);
        assertEquals(-33.95, back.getLatitude(), 0);
        assertEquals(-73.78, back.longitude, 0);
        assertEquals(-3f, back.getAltitude(), 0f);
        assertEquals(21f, back.getTemperature(), 0f);
        assertEquals(12f, back.getDewpoint(), 0f);
        assertEquals("RA", back.label);
        assertEquals(270f, back.getWindDirection(), 0f);
        assertEquals("FEW", back.getSkyCondition());

        // A report built with only the station fields shows the fallbacks that unset optional
        // fields come back with: -273 for temperature and dew point, -1 for wind direction, and
        // empty strings for label and sky condition.
        AirportInfo bare = throughParcel(station("LSZH").build());
        assertEquals(-273f, bare.getTemperature(), 0f);
        assertEquals(-273f, bare.getDewpoint(), 0f);
        assertEquals("", bare.label);
        assertEquals(-1f, bare.getWindDirection(), 0f);
        assertEquals("", bare.getSkyCondition());
    }

    @Test
    public void textThatTheParserHandsOverInPiecesIsReadWhole() throws Exception {
        MetarXmlHandler handler = new MetarXmlHandler();
        // The character and entity references make the SAX parser free to deliver one element's
        // text in several characters() calls. The assertions expect the handler to join those
        // pieces before it converts or stores the value.
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
                "<response><METAR><station_id>LS&#90;H</station_id><altim_in_hg>30.&#48;3</altim_in_hg>"
                        + "<wx_string>-RA &amp; BR</wx_string></METAR></response>")), handler);
        AirportInfo report = (AirportInfo) handler.getMetars().get(0);
        assertEquals("LSZH", report.getIcaoCode());
        // An altimeter of 30.03 inHg is expected converted at 33.86388 hPa per inHg, giving about
        // 1016.93 hPa.
        assertEquals(30.03f * 33.86388f, report.getPressure(), 0.01f);
        assertEquals("-RA & BR", report.label);
    }
}
