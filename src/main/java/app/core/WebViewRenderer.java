/*
 * Session publisher that drives a JavaScript-enabled WebView. onStart creates the WebView from the
 * application context, registers it through setWebView and records a start time. onRender sends
 * the session's resource keys as a JSON object through publishStart. onStop schedules a
 * WebViewCleanupTask on a Handler and then drops its own reference to the view. The start time
 * connects onStart to onStop, where it sets how long the cleanup waits.
 */
package app.core;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class WebViewRenderer extends SessionPublisher {
    public final Map pendingParams;
    public Long loadStartTimeMillis = null;
    public WebView webView;

    @Override
    public final void onRender(AdSession session, SessionContext sessionContext) {
        JSONObject json = new JSONObject();
        Map resources = sessionContext.getResources();
        for (String key : (Set<String>) resources.keySet()) {
            NullChecks.checkNotNull(resources.get(key));
            // Only the keys are carried over: each value is null-checked, but JsonUtils.put
            // receives null in its place.
            JsonUtils.put(json, key, null);
        }
        publishStart(session, sessionContext, json);
    }

    @Override
    public final void onStart() {
        this.webView = new WebView(AppContextHolder.getInstance().getContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.setWebView(this.webView);
        String str = null;
        if (!(this.webView == null || str == null || TextUtils.isEmpty(str))) {
            this.webView.loadUrl("javascript: ".concat(str));
        }
        Iterator it = this.pendingParams.keySet().iterator();
        if (it.hasNext()) {
            String key = (String) it.next();
            NullChecks.checkNotNull(this.pendingParams.get(key));
            throw null;
        }
        // Despite its name, the field holds a System.nanoTime() value, and onStop converts the
        // difference from nanoseconds.
        this.loadStartTimeMillis = System.nanoTime();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The WebView is released between two and four seconds after loading started.
        long elapsed = this.loadStartTimeMillis == null ? 4000L
                : TimeUnit.MILLISECONDS.convert(System.nanoTime() - this.loadStartTimeMillis, TimeUnit.NANOSECONDS);
        // Example: stopping 500 ms after start gives a 3500 ms delay. Stopping 3000 ms or more
        // after start hits the 2000 ms floor. With no recorded start, elapsed counts as 4000, so
        // the delay is 2000.
        long delay = Math.max(4000L - elapsed, 2000L);
        // The no-argument Handler binds to the calling thread's Looper, so onStop must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new WebViewCleanupTask(this), delay);
        this.webView = null;
    }

    public static WebView getWebView(WebViewRenderer renderer) {
        return renderer.webView;
    }

    public WebViewRenderer(Map pendingParams, String name) {
        this.pendingParams = pendingParams;
    }
}
