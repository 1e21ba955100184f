// Stands in for the JSON feed fetcher's answer: a status and its items.
package app.core;

import java.util.List;

public final class FeedResponse {
    private int status;
    private List<BbmItem> items;

    public int getStatus() {
        return status;
    }

    public List<BbmItem> getItems() {
        return items;
    }
}
