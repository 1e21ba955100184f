// Stands in for the Google Mobile Ads SDK's internals: the mapper of a rendered native ad.
package app.core;

public abstract class NativeAdMapper {
    public static NativeAdMapper from(NativeListener listener) {
        return listener.getMapper();
    }

    public abstract int getTemplateId();
}
