/*
 * Base callback that turns a stored result code and optional extras into a ConnectionResult for
 * subclasses; the argument to onResult is not used. Code 0 means success: only if the subclass's
 * isSuccessful check fails does it send status 1 to the owner and deliver a ConnectionResult with
 * code 8. Any other code sends status 1 and delivers that code, along with a PendingIntent taken
 * from extras.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class ResultCallback3 extends ResultCallbackBase
{
    final ResultHost owner;
    public final int resultCode;
    public final Bundle extras;

    @Override
    public final void onResult(final Object o) {
        final int resultCode = this.resultCode;
        if (resultCode == 0) {
            if (!this.isSuccessful()) {
                ResultHost.sendStatus(this.owner, 1, null);
                this.deliverResult(new ConnectionResult(8, null));
            }
            return;
        }
        ResultHost.sendStatus(this.owner, 1, null);
        PendingIntent pendingIntent = null;
        if (this.extras != null) {
            // The PendingIntent stays null when extras are absent or have no "pendingIntent"
            // entry.
            pendingIntent = this.extras.getParcelable("pendingIntent");
        }
        this.deliverResult(new ConnectionResult(this.resultCode, pendingIntent));
    }
    
    public ResultCallback3(final ResultHost owner, final int resultCode, final Bundle extras) {
        super(owner, Boolean.TRUE);
        this.owner = owner;
        this.resultCode = resultCode;
        this.extras = extras;
    }
    
    public abstract boolean isSuccessful();
    
    public abstract void deliverResult(final ConnectionResult result);
    
    @Override
    public final void onCancel() {
    }
}
