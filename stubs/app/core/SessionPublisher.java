// Stands in for the IAB Open Measurement SDK's internals: AdSessionStatePublisher.
package app.core;

import android.webkit.WebView;
import org.json.JSONObject;

public abstract class SessionPublisher {
    public WebView webView;
    public boolean started;

    public abstract void onRender(AdSession session, SessionContext sessionContext);

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
        webView = null;
    }

    public final void setWebView(WebView webView) {
        this.webView = webView;
    }

    // The session's start event is handed to the ad's script.
    public final void publishStart(AdSession session, SessionContext sessionContext, JSONObject params) {
        if (webView != null) {
            webView.evaluateJavascript("omidBridge.startSession(" + params + ")", null);
        }
    }
}
