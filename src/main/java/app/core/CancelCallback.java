/*
 * Reacts to cancellation of a task token by asking the client service to update the held listener,
 * passing true and a new StatusCallback. Because a RemoteException from that call is caught,
 * onCanceled never throws back to the token.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.tasks.OnTokenCanceledListener;

public final class CancelCallback implements OnTokenCanceledListener {

    public final ClientService service;
    public final ClientApi.Listener resultHolder;

    public CancelCallback(ClientService service, ClientApi.Listener listener) {
        this.service = service;
        this.resultHolder = listener;
    }

    @Override
    public final void onCanceled() {
        try {
            this.service.updateListener(this.resultHolder, true, new StatusCallback());
        } catch (RemoteException e) {
            // the remote service is gone; nothing left to cancel
        }
    }
}
