// Stands in for the Google Mobile Ads SDK's internals: a module providing a native ad's listeners.
package app.core;

public class ListenerModule {
    public final Object first;
    public final Object second;
    public final NativeListener nativeListener;

    public ListenerModule(Object first, Object second, NativeListener nativeListener) {
        this.first = first;
        this.second = second;
        this.nativeListener = nativeListener;
    }
}
