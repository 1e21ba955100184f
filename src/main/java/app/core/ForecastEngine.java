package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Zambretti forecaster: from sea-level pressure (hPa), its trend, the month, the wind direction and
 * the hemisphere it gives the forecast number 1..26 and its letter A..Z (A = settled fine, Z = stormy).
 */
public final class ForecastEngine {

    public List forecast(float pressure, String trend, int month, String wind, String hemisphere) {
        double z;
        // The trend and wind must not be null, since both are read with startsWith.
        if (trend.startsWith("falling")) {
            // For example, 1013 hPa gives 5.44 falling (E), 22.92 rising (W) and 12.31 steady (L),
            // before the adjustments below.
            z = 127 - 0.12 * pressure;
        } else if (trend.startsWith("rising")) {
            z = 185 - 0.16 * pressure;
        } else {
            z = 144 - 0.13 * pressure;
        }
        // Any hemisphere other than exactly "northern", including null, uses the southern months.
        boolean summer = "northern".equals(hemisphere) ? month >= 4 && month <= 9 : month <= 3 || month >= 10;
        if (summer && trend.startsWith("rising")) {
            z -= 1;
        } else if (!summer && trend.startsWith("falling")) {
            z += 1;
        }
        // Winds from the pole side bring better weather, from the equator side worse.
        String equatorSide = "northern".equals(hemisphere) ? "south" : "north";
        if (wind.startsWith(equatorSide)) {
            // A wind of exactly the equator-side direction adds 2, and a longer name that starts
            // with it adds 1.
            z += wind.equals(equatorSide) ? 2 : 1;
        }
        // The value is clamped so that extreme pressures still map to a letter from A to Z.
        int number = (int) Math.max(1, Math.min(26, Math.round(z)));
        return Arrays.asList(number, String.valueOf((char) ('A' + number - 1)));
    }
}
