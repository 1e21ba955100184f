// Stands in for the Places SDK's internals: Places, which is initialized with a key and makes the client.
// The SDK is not served here, so no client can be made; createClient says so.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        throw new UnsupportedOperationException("The Places SDK is not part of this build.");
    }
}
