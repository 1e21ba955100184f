// Stands in for the Google Mobile Ads SDK's internals: the RTB adapter's native render callback.
package app.core;

public class NativeRenderCallback {
    public final RtbAdLoader loader;
    public final AdapterWrapper adapter;

    public NativeRenderCallback(RtbAdLoader loader, AdapterWrapper adapter, Object unused) {
        this.loader = loader;
        this.adapter = adapter;
    }
}
