// Stand-in for the Mobile Ads SDK's AdRequest: an ad request with no targeting (network extras are dropped).
package app.core;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /**
         * This drops the extras, unlike the real AdRequest.Builder.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
