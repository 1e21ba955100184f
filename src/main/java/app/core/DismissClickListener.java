/*
 * Closes the result dialog that ResultDialogRunnable builds when its OK button is pressed,
 * whatever button index is passed in.
 */
package app.core;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final ResultDialogRunnable owner;

    public DismissClickListener(ResultDialogRunnable owner) {

        this.owner = owner;
    }
}
