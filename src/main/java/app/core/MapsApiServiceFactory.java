/*
 * Builds the Maps web-service API client for the dependency container. First it creates an HTTP
 * client with a logging interceptor set to log nothing. It then builds an ApiClient on the Google
 * Maps API base URL, with converter and call-adapter factories and that client, and creates a
 * MapsApi implementation from it. invoke is the two-argument entry point the container calls, and
 * it only casts its arguments.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MapsApiServiceFactory extends Lambda implements Function2 {
    public static final MapsApiServiceFactory INSTANCE = new MapsApiServiceFactory();
    public MapsApiServiceFactory() { super(2); }

    public final MapsApi createMapsApiService(DiScope single, DiParameters it) {
        // interceptor with its default logger
        final LoggingInterceptor logging = new LoggingInterceptor(null, 1, null);
        // Level NONE keeps the interceptor in the chain but logs no request or response data.
        logging.setLevel(LoggingInterceptor.Level.NONE);
        final HttpClient client = new HttpClient.Builder()
            .addInterceptor(logging)
            .build();
        final ApiClient retrofit = new ApiClient.Builder()
            .baseUrl("https://maps.googleapis.com/maps/api/")
            .addConverterFactory(ConverterFactory.create())
            .addCallAdapterFactory(CallAdapterFactory.create())
            .client(client)
            .build();
        return (MapsApi)retrofit.create(MapsApi.class);
    }

    @Override
    public Object invoke(Object single, Object it) {
        return createMapsApiService((DiScope) single, (DiParameters) it);
    }
}
