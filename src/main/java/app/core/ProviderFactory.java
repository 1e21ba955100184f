/*
 * Assembles a new Components object from four lazily supplied parts each time get is called. The
 * first two providers are used through LazyProvider. The third and fourth are cast to
 * CacheProvider and ConfigProvider, so they must be of those types.
 */
package app.core;

public final class ProviderFactory implements AdTypeProvider
{
    public final LazyProvider firstProvider;
    public final LazyProvider secondProvider;
    public final LazyProvider thirdProvider;
    public final LazyProvider fourthProvider;
    
    public ProviderFactory(final LazyProvider lazyProvider, final LazyProvider lazyProvider2, final LazyProvider lazyProvider3, final LazyProvider lazyProvider4) {
        super();
        this.firstProvider = lazyProvider;
        this.secondProvider = lazyProvider2;
        this.thirdProvider = lazyProvider3;
        this.fourthProvider = lazyProvider4;
    }
    
    @Override
    public final Object get() {
        final AppContext appContext = (AppContext)this.firstProvider.get();
        final RequestOptions requestOptions = (RequestOptions)this.secondProvider.get();
        final Cache cache = ((CacheProvider)this.thirdProvider).get();
        final Config config = ((ConfigProvider)this.fourthProvider).get();
        // Config is passed before cache, which is the reverse of the provider order.
        return new Components(appContext, requestOptions, config, cache);
    }
}
