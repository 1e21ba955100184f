// Stands in for the place picker's internals: the Maps web API's search answer, read by Gson.
package com.rtchagas.pingplacepicker.model;

import java.util.ArrayList;
import java.util.List;

public final class SearchResult {
    private String status = "";
    private List<SimplePlace> results = new ArrayList<>();

    /** The answer's status, "OK" when places were found. */
    public String getStatus() {
        return status;
    }

    /** The places found. */
    public List<SimplePlace> getResults() {
        return results;
    }
}
