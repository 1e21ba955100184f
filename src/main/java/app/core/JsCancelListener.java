/*
 * Dialog click listener that cancels the held JsResult whichever button was pressed, so the
 * JavaScript dialog ends as cancelled.
 */
package app.core;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsCancelListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.result.cancel();
    }
}
