/*
 * SAX handler that turns a METAR XML response into AirportInfo objects. startElement clears the
 * text buffer and, at each METAR element, opens a new AirportInfo.Builder. characters appends text
 * to that buffer. endElement parses the text of each known child into the current builder, and at
 * the closing METAR adds the built report if the builder is valid. Element names are matched on
 * qName, ignoring case.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class MetarXmlHandler extends DefaultHandler {

    /**
     * Reports in document order; getMetars returns this same list, not a copy.
     */
    public List metars = new ArrayList();
    /**
     * sky_cover attribute of the latest sky_condition element, or "" when it is missing or empty.
     */
    public String currentSkyCover;
    public String currentText;
    /**
     * Builder for the METAR element being read; each child's value is set on it when that child
     * closes.
     */
    public AirportInfo.Builder currentMetar;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing at every opening tag means a child's value never includes text read before it.
        this.currentText = "";

        if (qName.equalsIgnoreCase("METAR")) {
            this.currentMetar = new AirportInfo.Builder();
        }

        if (qName.equalsIgnoreCase("sky_condition")) {
            this.currentSkyCover = "";
            String skyCover = attributes.getValue("sky_cover");
            // keeps "" when the attribute is missing or empty
            if (skyCover != null && skyCover.length() > 0) {
                this.currentSkyCover = skyCover;
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        AirportInfo.Builder metar = this.currentMetar;
        if (qName.equalsIgnoreCase("METAR")) {
            // Reports whose builder is not valid are dropped without any error.
            if (metar.isValid()) {
                AirportInfo metarObj = metar.build();
                this.metars.add(metarObj);
            }

        } else if (qName.equalsIgnoreCase("station_id")) {
            metar.setIcaoCode(this.currentText.trim());

        } else if (qName.equalsIgnoreCase("latitude")) {
            // Empty or unparsable numbers throw NumberFormatException, which stops the whole
            // parse.
            double latitude = Double.parseDouble(this.currentText);
            metar.setLatitude(latitude);

        } else if (qName.equalsIgnoreCase("longitude")) {
            double longitude = Double.parseDouble(this.currentText);
            metar.setLongitude(longitude);

        } else if (qName.equalsIgnoreCase("altim_in_hg")) {
            // Convert inHg to hPa
            float mbar = Float.parseFloat(this.currentText) * 33.86388f;
            metar.setPressure(mbar);

        } else if (qName.equalsIgnoreCase("elevation_m")) {
            float elevation = Float.parseFloat(this.currentText);
            metar.setAltitude(elevation);

        } else if (qName.equalsIgnoreCase("temp_c")) {
            float temperature = Float.parseFloat(this.currentText);
            metar.setTemperature(temperature);

        } else if (qName.equalsIgnoreCase("wx_string")) {
            metar.setLabel(this.currentText.trim());

        } else if (qName.equalsIgnoreCase("dewpoint_c")) {
            float dewpoint = Float.parseFloat(this.currentText);
            metar.setDewpoint(dewpoint);

        } else if (qName.equalsIgnoreCase("wind_dir_degrees")) {
            // Double and Float parsing already ignore surrounding whitespace, so the trim here
            // changes nothing for valid input.
            float windDegrees = Float.parseFloat(this.currentText.trim());
            metar.setWindDirection(windDegrees);

        } else if (qName.equalsIgnoreCase("sky_condition")) {
            // Uses the cover taken from the attribute at this element's start.
            metar.setSkyCondition(this.currentSkyCover.trim());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may hand one element's text over in several pieces.
        this.currentText += new String(ch, start, length);
    }

    public List getMetars()
    {
        return this.metars;
    }

}
