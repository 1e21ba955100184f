/*
 * Shows the outcome of an export or import as an alert dialog on the activity of the given
 * PressureHelper, and showMessageDialog runs it on the UI thread. OK closes the dialog. When
 * showShare is true, a share button passes uri to the helper's shareFile through
 * ShareClickListener.
 */
package app.core;

import android.app.AlertDialog;
import android.net.Uri;

import com.garteno.thermometerplus.R;

public class ResultDialogRunnable implements Runnable {
    public final String message;
    public final boolean showShare;
    public final Uri uri;

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
        builder.setTitle(R.string.export_history);
        builder.setMessage(message);

        builder.setPositiveButton(android.R.string.ok, new DismissClickListener(this));

        if (showShare) {
            builder.setNeutralButton(R.string.export_share, new ShareClickListener(this));
        }

        builder.show();
    }
    public final PressureHelper helper;


    public ResultDialogRunnable(final PressureHelper pressureHelper, String _message, boolean _showShare, Uri _uri) {
        helper = pressureHelper;
        message = _message;
        showShare = _showShare;
        uri = _uri;
    }
}
