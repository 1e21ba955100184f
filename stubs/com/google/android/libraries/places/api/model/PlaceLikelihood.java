// Stands in for the Places SDK's internals: PlaceLikelihood, how likely the device is at a place.
package com.google.android.libraries.places.api.model;

public abstract class PlaceLikelihood {
    public abstract double getLikelihood();

    public abstract Place getPlace();
}
