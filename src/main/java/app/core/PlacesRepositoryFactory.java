/*
 * Builds the PlacesRepository for the container. It fetches the PlacesClient and MapsApi
 * singletons from the same scope, with no qualifier or parameters, and passes them to the
 * constructor. invoke only casts the container's two arguments.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class PlacesRepositoryFactory extends Lambda implements Function2 {
    public static final PlacesRepositoryFactory INSTANCE = new PlacesRepositoryFactory();
    public PlacesRepositoryFactory() { super(2); }

    public final PlacesRepository createPlacesRepository(DiScope single, DiParameters it) {
        return new PlacesRepository(
            (PlacesClient) single.get(Reflection.getOrCreateKotlinClass(PlacesClient.class), null, null),
            (MapsApi) single.get(Reflection.getOrCreateKotlinClass(MapsApi.class), null, null)
        );
    }

    @Override
    public Object invoke(Object single, Object it) {
        return createPlacesRepository((DiScope) single, (DiParameters) it);
    }
}
