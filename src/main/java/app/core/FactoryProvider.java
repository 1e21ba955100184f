/*
 * Supplies a new AppOpenRendererFactory on every get, assembled from the providers it holds.
 * Context, executor, component builder, web view factory and settings come from each provider's
 * get. Version info and targeting come instead from casting their providers to module types and
 * calling versionInfo() and targeting(). Each call also creates a fresh AppVolumeState, so
 * factories never share volume state.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class FactoryProvider implements AdTypeProvider {
    public final LazyProvider contextProvider;
    public final LazyProvider versionInfoProvider;
    public final LazyProvider targetingProvider;
    public final LazyProvider executorProvider;
    public final LazyProvider componentBuilderProvider;
    public final LazyProvider webViewFactoryProvider;
    public final LazyProvider extraProvider;
    public final LazyProvider settingsProvider;

    @Override
    public final Object get() {
        // The two module casts throw ClassCastException unless versionInfoProvider is a
        // VersionInfoModule and targetingProvider is a TargetingModule.
        return new AppOpenRendererFactory((Context) this.contextProvider.get(), ((VersionInfoModule) this.versionInfoProvider).versionInfo(), ((TargetingModule) this.targetingProvider).targeting(), (Executor) this.executorProvider.get(), (AdComponentBuilder) this.componentBuilderProvider.get(), (WebViewFactory) this.webViewFactoryProvider.get(), new AppVolumeState(), (AdSettings) this.settingsProvider.get());
    }


    /**
     * Providers are stored as given and resolved only when get runs, so constructing this object
     * does not create any dependency.
     */
    public FactoryProvider(
            LazyProvider contextProvider,
            LazyProvider versionInfoProvider,
            LazyProvider targetingProvider,
            LazyProvider executorProvider,
            LazyProvider componentBuilderProvider,
            LazyProvider webViewFactoryProvider,
            LazyProvider extraProvider,
            LazyProvider settingsProvider
    ) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.targetingProvider = targetingProvider;
        this.executorProvider = executorProvider;
        this.componentBuilderProvider = componentBuilderProvider;
        this.webViewFactoryProvider = webViewFactoryProvider;
        this.extraProvider = extraProvider;
        this.settingsProvider = settingsProvider;
    }
}
