// Stands in for the Google Mobile Ads SDK's internals: something that shows an ad in an overlay.
package app.core;

import android.content.Context;

public interface OverlayPresenter {
    void launch(boolean immersive, Context context, OverlayCallback callback);
}
