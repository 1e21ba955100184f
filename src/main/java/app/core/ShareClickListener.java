/*
 * Share button handler for the result dialog: sends the owner's Uri through its helper's
 * shareFile, then closes the dialog.
 */
package app.core;

import android.content.DialogInterface;

public class ShareClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.helper.shareFile(owner.uri);
        dialog.dismiss();
    }

    public final ResultDialogRunnable owner;

    public ShareClickListener(ResultDialogRunnable owner) {

        this.owner = owner;
    }
}
