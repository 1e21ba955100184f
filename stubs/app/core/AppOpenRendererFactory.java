// Stands in for the Google Mobile Ads SDK's internals: what renders an app-open ad needs.
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public class AppOpenRendererFactory {
    public final Context context;
    public final SdkVersionInfo versionInfo;
    public final AdTargeting targeting;
    public final Executor executor;
    public final AdComponentBuilder componentBuilder;
    public final WebViewFactory webViewFactory;
    public final AppVolumeState volumeState;
    public final AdSettings settings;

    public AppOpenRendererFactory(Context context, SdkVersionInfo versionInfo, AdTargeting targeting, Executor executor,
                                  AdComponentBuilder componentBuilder, WebViewFactory webViewFactory,
                                  AppVolumeState volumeState, AdSettings settings) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.targeting = targeting;
        this.executor = executor;
        this.componentBuilder = componentBuilder;
        this.webViewFactory = webViewFactory;
        this.volumeState = volumeState;
        this.settings = settings;
    }
}
