// Stands in for the place picker's internals: the icon of a place row, chosen by the place's first type.
package app.core;

import android.content.Context;

import com.garteno.thermometerplus.R;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;
import java.util.Locale;

public final class PlaceIcons {
    public static final PlaceIcons INSTANCE = new PlaceIcons();

    public int resolveIcon(Context context, Place place) {
        List types = place instanceof PlaceInfo ? ((PlaceInfo) place).types : null;
        if (types != null && !types.isEmpty()) {
            String name = "ic_places_" + ((Place.Type) types.get(0)).name().toLowerCase(Locale.US);
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return R.drawable.ic_places_placeholder;
    }
}
