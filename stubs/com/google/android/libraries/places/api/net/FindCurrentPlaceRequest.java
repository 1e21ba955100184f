// Stands in for the Places SDK's internals: FindCurrentPlaceRequest, the place fields asked for.
package com.google.android.libraries.places.api.net;

import java.util.List;

public final class FindCurrentPlaceRequest {
    public final List placeFields;

    private FindCurrentPlaceRequest(List placeFields) {
        this.placeFields = placeFields;
    }

    public static Builder builder(List placeFields) {
        return new Builder(placeFields);
    }

    public static final class Builder {
        private final List placeFields;

        private Builder(List placeFields) {
            this.placeFields = placeFields;
        }

        public FindCurrentPlaceRequest build() {
            return new FindCurrentPlaceRequest(placeFields);
        }
    }
}
