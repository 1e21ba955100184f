/*
 * Contract for a touch-event consumer that exports its data as JSON, in plain or detailed form,
 * and can be reset.
 */
package app.core;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface JsonEventSource {

    void onTouch(MotionEvent event);

    JSONObject toJson();

    JSONObject toJsonDetailed();

    void reset();
}
