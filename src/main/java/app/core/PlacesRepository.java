/*
 * Supplies place data as Observables from two backends. The Places SDK client finds the current
 * place and fetches photos, and MapsApi handles nearby search and lookup by coordinates. SDK Task
 * results are bridged to an Emitter through task listeners. Web results go through convertPlace,
 * which builds a PlaceInfo for each SimplePlace. Nearby search yields a list of places, and
 * findByLocation yields a single place, falling back to a LatLngPlace when nothing is found. No
 * state is kept between calls except the two clients.
 */
package app.core;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FetchPhotoRequest;
import com.google.android.libraries.places.api.net.FetchPhotoResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.rtchagas.pingplacepicker.model.Photo;
import com.rtchagas.pingplacepicker.model.SearchResult;
import com.rtchagas.pingplacepicker.model.SimplePlace;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;

/**
 * Data source backed by the Places SDK client and the Maps web API; each query returns an
 * Observable.
 */
public final class PlacesRepository implements PlacesDataSource {
  public final PlacesClient client;
  public final MapsApi api;

  public PlacesRepository(PlacesClient googleClient, MapsApi googleMapsAPI) {
    Checks.checkParameterIsNotNull(googleClient, "googleClient");
    Checks.checkParameterIsNotNull(googleMapsAPI, "googleMapsAPI");
    this.client = googleClient;
    this.api = googleMapsAPI;
  }

  /**
   * Builds a new list on every call. Only these fields are requested in findCurrentPlace, so only
   * they are filled in on the returned places.
   */
  public final List getPlaceFields() {
    return CollectionsKt.listOf(new Place.Field[]{
        Place.Field.ID,
        Place.Field.NAME,
        Place.Field.ADDRESS,
        Place.Field.LAT_LNG,
        Place.Field.TYPES,
        Place.Field.PHOTO_METADATAS});
  }

  @Override
  public Observable findCurrentPlace() {
    // The request is built right away. The client call itself happens inside the create callback,
    // through emitCurrentPlace.
    FindCurrentPlaceRequest request = FindCurrentPlaceRequest.builder(this.getPlaceFields()).build();
    return Observable.create(
        (emitter) -> {
          this.emitCurrentPlace(request, emitter);
        });
  }

  public final void emitCurrentPlace(FindCurrentPlaceRequest request, Emitter emitter) {
    // A completion listener fires for both success and failure, and handleCurrentPlaceTask
    // separates the two cases.
    this.client.findCurrentPlace(request).addOnCompleteListener((task) -> {
        handleCurrentPlaceTask(emitter, task);
    });
  }

  /**
   * A successful task with a response emits the places ordered from most to least likely. A
   * successful task without a response emits an empty list. A failed task emits onError. No
   * completion signal is sent here.
   */
  public final void handleCurrentPlaceTask(Emitter emitter, com.google.android.gms.tasks.Task task) {
    if (task.isSuccessful()) {
      FindCurrentPlaceResponse response = (FindCurrentPlaceResponse) task.getResult();
      if (response != null) {
        List<PlaceLikelihood> placeLikelihoods = response.getPlaceLikelihoods();
        Checks.checkNotNullExpressionValue(placeLikelihoods, "it.placeLikelihoods");
        Iterable sortedLikelihoods = sortByLikelihood(placeLikelihoods);
        // collectionSizeOrDefault returns the size for a Collection and 10 otherwise. The sorted
        // input is a list, so the capacity matches exactly.
        Collection places = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedLikelihoods, 10));
        Iterator iterator = sortedLikelihoods.iterator();
        while (iterator.hasNext()) {
          PlaceLikelihood likelihood = (PlaceLikelihood) iterator.next();

          Place place = likelihood.getPlace();
          places.add(place);
        }

        emitter.onNext(places);
      } else {
        // Without a response the subscribers get an empty list.
        emitter.onNext(CollectionsKt.emptyList());
      }
    } else {
      Exception exception = task.getException();
      // A failed task that carries no exception still produces an error, using a generic
      // Exception.
      if (exception == null) {
        exception = new Exception("No places for you...");
      }

      emitter.onError(exception);
    }

  }

  @Override
  public Observable searchNearby(LatLng location) {
    Checks.checkParameterIsNotNull(location, "location");
    // Latitude 48.85 and longitude 2.35 become "48.85,2.35". Double's own string form is used, so
    // full precision is kept.
    String latlng = location.latitude + "," + location.longitude;
    // Sends the current locale from LocaleHolder. Each SearchResult emitted is turned into a list
    // through toPlaceList.
    Observable observable = MapsApi.DefaultImpls.searchNearby(this.api, latlng, LocaleHolder.Companion.getLocale(), null, 4, null).map((result) -> {
      return toPlaceList((SearchResult) result);
    });
    Checks.checkNotNullExpressionValue(observable, "googleMapsAPI.searchNear…  placeList\n            }");
    return observable;
  }

  /**
   * Keeps the result order, with one PlaceInfo per SimplePlace. No results give an empty list. The
   * status field is not read here.
   */
  public final List toPlaceList(SearchResult searchResult) {
    Checks.checkParameterIsNotNull(searchResult, "searchResult");
    List placeList = new ArrayList();
    Iterator placeIterator = searchResult.getResults().iterator();

    while (placeIterator.hasNext()) {
      SimplePlace simplePlace = (SimplePlace) placeIterator.next();
      placeList.add(this.convertPlace(simplePlace));
    }

    return placeList;
  }

  @Override
  public Observable findByLocation(LatLng location) {
    Checks.checkParameterIsNotNull(location, "location");
    String latlng = location.latitude + "," + location.longitude;
    Observable observable = MapsApi.DefaultImpls.findByLocation(this.api, latlng, LocaleHolder.Companion.getLocale(), null, 4, null).map((result) -> {
      return toPlaceOrDefault(location, (SearchResult) result);
    });
    Checks.checkNotNullExpressionValue(observable, "googleMapsAPI.findByLoca\u2026.longitude)\n            }");
    return observable;
  }

  /**
   * Only status "OK" with at least one result gives the converted first result. Any other status,
   * or OK with an empty result list, gives a LatLngPlace at the queried coordinates.
   */
  public final Place toPlaceOrDefault(LatLng location, SearchResult result) {
    Checks.checkParameterIsNotNull(location, "$location");
    Checks.checkParameterIsNotNull(result, "result");
    return Checks.areEqual("OK", result.getStatus()) && !result.getResults().isEmpty() ? this.convertPlace(result.getResults().get(0)) : (Place) (new LatLngPlace(location.latitude, location.longitude));
  }

  @Override
  public Observable fetchPhoto(PhotoMetadata photoMetadata) {
    Checks.checkParameterIsNotNull(photoMetadata, "photoMetadata");
    // Limits the requested photo to at most 640 pixels wide and 320 pixels high.
    FetchPhotoRequest fetchPhotoRequest = FetchPhotoRequest.builder(photoMetadata).setMaxWidth(640).setMaxHeight(320).build();
    Observable observable = Observable.create((emitter) -> {
      this.emitFetchedPhoto(fetchPhotoRequest, emitter);
    });
    Checks.checkNotNullExpressionValue(observable, "create { emitter ->\n    …)\n            }\n        }");
    return observable;
  }

  public final void emitFetchedPhoto(FetchPhotoRequest fetchPhotoRequest, Emitter emitter) {
    // Exactly one of the two listeners fires: success emits the bitmap and failure emits the
    // exception.
    this.client.fetchPhoto(fetchPhotoRequest).addOnSuccessListener((response) -> {
      emitBitmap(emitter, (FetchPhotoResponse) response);
    }).addOnFailureListener((exception) -> {
      emitError(emitter, exception);
    });
  }

  /**
   * Emits only onNext, with no completion signal after it.
   */
  public static final void emitBitmap(Emitter emitter, FetchPhotoResponse response) {
    Checks.checkParameterIsNotNull(emitter, "$emitter");
    emitter.onNext(response.getBitmap());
  }

  public static final void emitError(Emitter emitter, Exception it) {
    Checks.checkParameterIsNotNull(emitter, "$emitter");
    Checks.checkParameterIsNotNull(it, "it");
    emitter.onError(it);
  }

  public final String resolveName(String formattedAddress, String otherNames) {
    String result;
    // For example, an empty first argument with "Cafe, Main St" returns "Cafe". A name with no
    // comma is returned whole.
    if (formattedAddress.length() > 0) {
      result = formattedAddress;
    } else {
      // Falls back to the first comma-separated part of the name.
      result = CollectionsKt.first(StringsKt.split(otherNames, new String[]{","}, false, 0));
    }

    return result;
  }

  /**
   * Converts a web search result into a PlaceInfo. Photos become PhotoMetadata, type strings
   * become Place.Type values, and the geometry becomes a LatLng.
   */
  public final PlaceInfo convertPlace(SimplePlace place) {
    List photoMetadataList = new ArrayList();
    Iterator photoIterator = place.getPhotos().iterator();

    while (photoIterator.hasNext()) {
      Photo photo = (Photo) photoIterator.next();
      // Keeps the photo reference and size. The attribution collection is stored as its toString
      // text.
      PhotoMetadata photoMetadata = PhotoMetadata.builder(photo.getPhotoReference()).setAttributions(photo.getHtmlAttributions().toString()).setHeight(photo.getHeight()).setWidth(photo.getWidth()).build();
      Checks.checkNotNullExpressionValue(photoMetadata, "photoMetadata");
      photoMetadataList.add(photoMetadata);
    }

    List typeList = new ArrayList();

    Iterator typeIterator = place.getTypes().iterator();
    while (typeIterator.hasNext()) {
      String type = (String) typeIterator.next();
      Place.Type matchedType = null;

      // Matching is a linear scan over all enum values with case ignored. For example,
      // "restaurant" is uppercased to "RESTAURANT" and matches Place.Type.RESTAURANT.
      for (Place.Type candidate : Place.Type.values()) {
        Locale locale = Locale.US;
        Checks.checkNotNullExpressionValue(locale, "US");
        String upperType = type.toUpperCase(locale);
        Checks.checkNotNullExpressionValue(upperType, "this as java.lang.String).toUpperCase(locale)");
        if (Checks.areEqual(candidate.name(), upperType)) {
          matchedType = candidate;
          break;
        }
      }

      // Types unknown to the Places SDK map to OTHER.
      if (matchedType == null) {
        matchedType = Place.Type.OTHER;
      }
      typeList.add(matchedType);
    }

    LatLng latLng = new LatLng(place.getGeometry().getLocation().getLat(), place.getGeometry().getLocation().getLng());
    String name = place.getName();
    // An empty name falls back to the formatted address. The result is used both as the
    // resolveName fallback and as a constructor argument.
    if (name.length() == 0) {
      name = place.getFormattedAddress();
    }

    // A non-empty vicinity takes priority over the name.
    String selectedName = this.resolveName(place.getVicinity(), name);
    return new PlaceInfo(place.getPlaceId(), selectedName, photoMetadataList, name, typeList, latLng);
  }

  /**
   * Sorts a copy, so the caller's list is not reordered. Kotlin's sortWith is stable, so places
   * with equal likelihood keep the SDK's order.
   */
  public final List sortByLikelihood(List likelihoods) {
    List sorted = CollectionsKt.toMutableList(likelihoods);
    // Lists of zero or one element are already in order and skip sorting.
    if (sorted.size() > 1) {
      CollectionsKt.sortWith(sorted, new LikelihoodComparator());
    }

    return sorted;
  }

}
