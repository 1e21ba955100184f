/*
 * Creates the Places SDK client for the container. It initializes Places with the scope's context
 * and the API key from LocaleHolder, then creates a client from the same context.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class PlacesClientFactory extends Lambda implements Function2 {
    public static final PlacesClientFactory INSTANCE = new PlacesClientFactory();
    public PlacesClientFactory() { super(2); }

    public final PlacesClient createPlacesClient(DiScope single, DiParameters it) {
        // initialize must run before createClient, which throws when the SDK has not been
        // initialized.
        Places.initialize(ScopeContext.getContext(single), LocaleHolder.INSTANCE.getApiKey());
        return Places.createClient(ScopeContext.getContext(single));
    }

    @Override
    public Object invoke(Object single, Object it) {
        return createPlacesClient((DiScope) single, (DiParameters) it);
    }
}
