// Stands in for the Google Mobile Ads SDK's internals: handles an event from an ad WebView.
package app.core;

import java.util.Map;

public interface EventHandler {
    void handleEvent(Object target, Map params);
}
