// Stands in for the Google Mobile Ads SDK's internals: a module providing a native ad mapper.
package app.core;

public class NativeMapperModule {
    public final NativeAdMapper mapper;

    public NativeMapperModule(NativeAdMapper mapper) {
        this.mapper = mapper;
    }
}
