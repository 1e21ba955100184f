// Stands in for the Places SDK's internals: PhotoMetadata, a place photo's reference and size.
package com.google.android.libraries.places.api.model;

public final class PhotoMetadata {
    public final String photoReference;
    public final String attributions;
    public final int height;
    public final int width;

    private PhotoMetadata(Builder builder) {
        this.photoReference = builder.photoReference;
        this.attributions = builder.attributions;
        this.height = builder.height;
        this.width = builder.width;
    }

    public static Builder builder(String photoReference) {
        return new Builder(photoReference);
    }

    public static final class Builder {
        private final String photoReference;
        private String attributions;
        private int height;
        private int width;

        private Builder(String photoReference) {
            this.photoReference = photoReference;
        }

        public Builder setAttributions(String attributions) {
            this.attributions = attributions;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PhotoMetadata build() {
            return new PhotoMetadata(this);
        }
    }
}
