/*
 * Deferred action that starts an activity for a result from the given activity, doing nothing when
 * no intent was supplied.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityForResultTask extends RedirectAction {
    final Activity activity;
    final Intent intent;
    final int requestCode;

    public StartActivityForResultTask(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // A null intent turns run into a no-op; requestCode is handed back to the activity's
        // onActivityResult.
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
