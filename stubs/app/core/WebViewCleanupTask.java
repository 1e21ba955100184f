// Stands in for the IAB Open Measurement SDK's internals: the delayed destroy of a publisher's WebView.
package app.core;

import android.webkit.WebView;

public final class WebViewCleanupTask implements Runnable {
    private final WebView webView;

    public WebViewCleanupTask(WebViewRenderer renderer) {
        this.webView = WebViewRenderer.getWebView(renderer);
    }

    @Override
    public void run() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
