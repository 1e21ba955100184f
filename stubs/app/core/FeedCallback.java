// Stands in for the JSON feed fetcher's result callback.
package app.core;

import java.util.List;

public interface FeedCallback {
    void onResult(List<BbmItem> items);

    void onFailure();
}
