// Stands in for the place picker's internals: the listener told which place row was clicked.
package app.core;

import com.google.android.libraries.places.api.model.Place;

public interface PlaceClickListener {
    void onClick(Place place);
}
