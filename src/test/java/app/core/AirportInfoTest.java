package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirportInfoTest {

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
        zurich.computeDistance(47.37, 8.54);
        assertEquals(10_000f, zurich.getDistance(), 200f);
    }

    @Test
    public void onlyFourLetterStationsWithAPressureInRangeAreKept() {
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
}
