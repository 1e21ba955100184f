/*
 * Handles an event by casting the target to ContentWebView and refreshing the SdkRuntime
 * singleton.
 */
package app.core;

import java.util.Map;

public final class ViewEventHandler implements EventHandler {
    @Override
    public final void handleEvent(Object target, Map params) {
        ContentWebView webView = (ContentWebView) target;
        SdkRuntime.get().refresh();
    }
}
