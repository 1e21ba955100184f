/*
 * Builds PlaceIdentity requests. Dispatched requests get a source, a dispatcher, a host and a
 * closeable, while loader requests get a loader, an unwrapped context and an optional listener.
 * The mask variant picks a default for each argument whose bit is set, then calls createRequest.
 */
package app.core;

import android.content.Context;

import java.io.Closeable;

public abstract class RequestFactory {

    public static final PlaceIdentity createRequest(RequestSource associatedInfo, RequestDispatcher requestDispatcher, String host, Closeable closeable){
        return new DefaultRequest(associatedInfo, requestDispatcher, host, closeable, null);
    }


    public static final PlaceIdentity createWithContext(Loader loader, Context context) {
        // The context is unwrapped before it is stored, and this variant has no listener.
        return new LoaderRequest(loader, ContextUtils.unwrap(context), null);
    }

    public static final PlaceIdentity createWithListener(Loader loader, Context context, PlaceIdentity.Listener listener) {
        return new LoaderRequest(loader, ContextUtils.unwrap(context), listener);
    }

    // Bits 2, 4 and 8 of the mask replace the matching argument with its default value.
    public static PlaceIdentity createRequestWithDefaults(RequestSource associatedInfo, RequestDispatcher requestDispatcher, String host, Closeable closeable, int mask, Object marker) {
        RequestDispatcher requestDispatcher2;
        String str;
        // For example, mask 6 sets bits 2 and 4, so the result uses RequestDispatcher.DEFAULT and
        // a null host but keeps the caller's closeable.
        if ((mask & 2) != 0) {
            requestDispatcher2 = RequestDispatcher.DEFAULT;
        } else {
            requestDispatcher2 = requestDispatcher;
        }
        if ((mask & 4) != 0) {
            str = null;
        } else {
            str = host;
        }
        return createRequest(associatedInfo, requestDispatcher2, str, (mask & 8) != 0 ? null : closeable);
    }

}
