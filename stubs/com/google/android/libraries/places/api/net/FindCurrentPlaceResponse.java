// Stands in for the Places SDK's internals: FindCurrentPlaceResponse, the likely places around the device.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.List;

public interface FindCurrentPlaceResponse {
    List<PlaceLikelihood> getPlaceLikelihoods();
}
