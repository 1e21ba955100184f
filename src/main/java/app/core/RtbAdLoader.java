/*
 * Loads and builds native ads through an RTB adapter. loadAd asks the adapter in the wrapper to
 * render the bid response. It chooses between two render calls by comparing the signals provider's
 * client version with a flag value, and it rethrows RemoteException as AdapterException. createAd
 * then checks the config's template ids and uses the native listener, set through
 * setNativeListener, to build the ad. It also connects the ad's event sink to the wrapper's
 * callback.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class RtbAdLoader implements AdLoaderStrategy {
    public final Context context;
    public final AdRequestFactory adRequestFactory;
    public final SignalsProvider signalsProvider;
    public NativeListener nativeListener;

    public RtbAdLoader(Context context, AdRequestFactory adRequestFactory, SignalsProvider signalsProvider) {
        this.context = context;
        this.adRequestFactory = adRequestFactory;
        this.signalsProvider = signalsProvider;
    }

    @Override // app.core.AdLoaderStrategy
    public final void loadAd(SessionContext sessionContext, AdResponse request, AdapterWrapper listener) throws AdapterException {
        try {
            ((RtbAdapterProxy) listener.adapter).applyOptions(request.adapterOptions);
            // Example: client version 3 with the flag at 4 takes the call without extras; version
            // 4 or higher also passes the config's extras.
            if (this.signalsProvider.clientVersion < ((Integer) FlagService.getInstance().get(FlagKeys.NATIVE_RENDER_VERSION)).intValue()) {
                ((RtbAdapterProxy) listener.adapter).renderNativeAd(request.bidResponse, request.serverParameters.toString(), sessionContext.data.config.adUnit, ObjectWrapper.wrap(this.context), new NativeRenderCallback(this, listener, null), (AdapterCallback) listener.callback);
            } else {
                ((RtbAdapterProxy) listener.adapter).renderNativeAdWithExtras(request.bidResponse, request.serverParameters.toString(), sessionContext.data.config.adUnit, ObjectWrapper.wrap(this.context), new NativeRenderCallback(this, listener, null), (AdapterCallback) listener.callback, sessionContext.data.config.extras);
            }
        } catch (RemoteException e) {
            throw new AdapterException(e);
        }
    }

    @Override // app.core.AdLoaderStrategy
    public final Object createAd(SessionContext sessionContext, AdResponse request, AdapterWrapper listener) throws AdLoadException {
        // Template id 6 must be in the allowed list before anything else is checked; otherwise
        // error code 2 is thrown.
        if (!sessionContext.data.config.templateIds.contains(Integer.toString(6))) {
            throw new AdLoadException(2, "Unified must be used for RTB.");
        }
        NativeAdMapper mapper = NativeAdMapper.from(this.nativeListener);
        // The mapper's own template id must also be allowed; otherwise error code 1 is thrown
        // below.
        if (sessionContext.data.config.templateIds.contains(Integer.toString(mapper.getTemplateId()))) {
            NativeAdBundle result = this.adRequestFactory.create(new AdRequestContext(sessionContext, request, listener.adapterId), new NativeMapperModule(mapper), new ListenerModule(null, null, this.nativeListener));
            ((ListenerBridge) listener.callback).attach(result.getEventSink());
            return result.getNativeAd();
        }
        throw new AdLoadException(1, "No corresponding native ad listener");
    }
    public static void setNativeListener(RtbAdLoader loader, NativeListener listener) {
        loader.nativeListener = listener;
    }
}
