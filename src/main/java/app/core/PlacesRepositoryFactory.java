package app.core;

import kotlin.jvm.internal.Lambda;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class PlacesRepositoryFactory extends Lambda implements TwoArgFunction {
    public static final PlacesRepositoryFactory INSTANCE = new PlacesRepositoryFactory();
    public PlacesRepositoryFactory() { super(2); }

    public final PlacesRepository createPlacesRepository(DiScope single, DiParameters it) {
        // Both dependencies are looked up in the same scope, so the repository gets the registered
        // PlacesClient and MapsApi singletons.
        return new PlacesRepository(
            (PlacesClient) single.get(KotlinClasses.of(PlacesClient.class), null, null),
            (MapsApi) single.get(KotlinClasses.of(MapsApi.class), null, null)
        );
    }

    @Override
    public Object invoke(Object single, Object it) {
        return createPlacesRepository((DiScope) single, (DiParameters) it);
    }
}
