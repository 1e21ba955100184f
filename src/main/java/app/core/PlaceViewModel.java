/*
 * Exposes place lookups from a PlacesDataSource as LiveData. Each query subscribes on the IO
 * scheduler and delivers results on the main thread. doOnSubscribe posts a loading Resource, and
 * the query then posts a success or failure Resource. Nearby results share one placesLiveData that
 * is reused for a repeated location, while each lookup by location gets its own ObservableValue.
 * Every subscription is handed to addSubscription.
 */
package app.core;

import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class PlaceViewModel extends RxViewModel {
    public final PlacesDataSource repository;
    public final ObservableValue placesLiveData;
    public LatLng lastLocation;

    public PlaceViewModel(PlacesDataSource repository) {
        Checks.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.placesLiveData = new ObservableValue();
        // Starts at (0, 0), but placesLiveData starts empty, so the first request still queries
        // even for (0, 0).
        this.lastLocation = new LatLng(0.0D, 0.0D);
    }

    /**
     * Static callbacks used by the nearby query's lambdas; the loading state is posted before any
     * result can arrive.
     */
    public static final void onNearbyQueryStarted(PlaceViewModel viewModel, Subscription it) {
        Checks.checkNotNullParameter(viewModel, "");
        viewModel.placesLiveData.post(Resource.Companion.loading());
    }

    public static final void onNearbyPlacesLoaded(PlaceViewModel viewModel, List it) {
        Checks.checkNotNullParameter(viewModel, "");
        Checks.checkNotNullParameter(it, "result");
        viewModel.placesLiveData.post(Resource.Companion.success(it));
    }

    public static final void onNearbyPlacesFailed(PlaceViewModel viewModel, Throwable it) {
        Checks.checkNotNullParameter(viewModel, "");
        Checks.checkNotNullParameter(it, "error");
        viewModel.placesLiveData.post(Resource.Companion.failure(it));
    }

    /**
     * These three callbacks write only to the LiveData passed in, so each getPlaceByLocation call
     * keeps its own stream.
     */
    public static final void onPlaceQueryStarted(ObservableValue liveData, Subscription it) {
        Checks.checkNotNullParameter(liveData, "");
        liveData.post(Resource.Companion.loading());
    }

    public static final void onPlaceLoaded(ObservableValue liveData, Place it) {
        Checks.checkNotNullParameter(liveData, "");
        liveData.post(Resource.Companion.success(it));
    }

    public static final void onPlaceFailed(ObservableValue liveData, Throwable it) {
        Checks.checkNotNullParameter(liveData, "");
        Checks.checkNotNullParameter(it, "error");
        liveData.post(Resource.Companion.failure(it));
    }

    public final LiveData getNearbyPlaces(LatLng location) {
        Checks.checkNotNullParameter(location, "location");
        // Reuse needs both a posted value and an equal location; a loading value also counts, so a
        // request repeated while the query is still running does not start a second query.
        if ((Resource) this.placesLiveData.current() != null && Checks.areEqual(this.lastLocation, location)) {
            return this.placesLiveData;
        } else {
            this.lastLocation = location;
            // With location enabled the search uses the given coordinates; otherwise
            // findCurrentPlace runs and ignores them.
            Subscription subscription = (LocaleHolder.INSTANCE.isLocationEnabled()
                    ? this.repository.searchNearby(location)
                    : this.repository.findCurrentPlace())
                    .subscribeOn(IoSchedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                    .doOnSubscribe(it -> onNearbyQueryStarted(this, (Subscription) it))
                    .subscribe(it -> onNearbyPlacesLoaded(this, (List) it), it -> onNearbyPlacesFailed(this, (Throwable) it));
            Checks.checkNotNullExpressionValue(subscription, "placeQuery\n            .\u2026or(error) }\n            )");
            this.addSubscription(subscription);
            return this.placesLiveData;
        }
    }

    public final LiveData getPlaceByLocation(LatLng location) {
        Checks.checkNotNullParameter(location, "location");
        // A new LiveData for each call, so two lookups in progress never overwrite each other's
        // result.
        ObservableValue liveData = new ObservableValue();
        Subscription subscription = this.repository.findByLocation(location)
                .subscribeOn(IoSchedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .doOnSubscribe(it -> onPlaceQueryStarted(liveData, (Subscription) it))
                .subscribe(it -> onPlaceLoaded(liveData, (Place) it), it -> onPlaceFailed(liveData, (Throwable) it));
        Checks.checkNotNullExpressionValue(subscription, "repository.getPlaceByLoc\u2026or(error) }\n            )");
        this.addSubscription(subscription);
        return liveData;
    }
}
