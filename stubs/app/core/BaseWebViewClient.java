// Stands in for the Google Mobile Ads SDK's internals: the ad WebView's client; a request not intercepted loads as usual.
package app.core;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public abstract class BaseWebViewClient extends WebViewClient {
    protected final WebViewHost host;

    protected BaseWebViewClient(WebViewHost host, WebViewConfig config, boolean enabled, WebViewMonitor monitor) {
        this.host = host;
    }

    protected final WebResourceResponse interceptRequest(WebView webView, String url, Map<String, String> headers) {
        return super.shouldInterceptRequest(webView, url);
    }
}
