// Stands in for the Google Mobile Ads SDK's internals: told of touches on an ad view.
package app.core;

import android.view.MotionEvent;

public interface TouchEventListener {
    void onInterceptedTouchEvent(MotionEvent event);
}
