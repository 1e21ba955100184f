// Stands in for the Places SDK's internals: FetchPhotoResponse, a fetched place photo.
package com.google.android.libraries.places.api.net;

import android.graphics.Bitmap;

public interface FetchPhotoResponse {
    Bitmap getBitmap();
}
