/*
 * WebView client that routes each resource request through the base class's interceptRequest,
 * passing the URL as a string plus the request headers. A null request or URL returns null, which
 * makes the WebView load the resource itself.
 */
package app.core;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class InterceptingWebViewClient extends BaseWebViewClient {
    public InterceptingWebViewClient(WebViewHost host, WebViewConfig config, boolean enabled, WebViewMonitor monitor) {
        super(host, config, enabled, monitor);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
            return interceptRequest(webView, webResourceRequest.getUrl().toString(),
                    webResourceRequest.getRequestHeaders());
        }
        return null;
    }
}
