/*
 * Opens and closes a connection to a cache service and exposes the controller's state through
 * static helpers. openSession builds a future plus connected and failed callbacks, all holding
 * this controller. Under the lock it creates a CacheServiceClient on the shared background looper,
 * calls connect and returns the future. closeSession disconnects and clears the client under the
 * same lock.
 */
package app.core;

import android.content.Context;
import android.os.Binder;

import java.util.concurrent.Future;

public final class SessionController {
    public final Context context;
    public boolean active;
    public CacheServiceClient session;

    public final Object lock = new Object();

    public final Future openSession(SessionRequest request) {
        SessionFuture future = new SessionFuture(this);
        SessionConnectedCallback connectedCallback = new SessionConnectedCallback(this, request, future);
        SessionFailedCallback failedCallback = new SessionFailedCallback(this, future);
        // Creating and connecting inside the lock keeps closeSession from acting on a session
        // field while it is being replaced.
        synchronized (this.lock) {
            this.session = new CacheServiceClient(this.context, AdServices.backgroundThreads().getLooper(), connectedCallback, failedCallback);
            // A second openSession replaces the session field without disconnecting the client it
            // held before.
            this.session.connect();
            return future;
        }
    }

    public static Object getLock(SessionController controller) {
        return controller.lock;
    }

    public static void markActive(SessionController controller, boolean isActive) {
        controller.active = isActive;
    }

    public static boolean isActive(SessionController controller) {
        return controller.active;
    }

    public static CacheServiceClient getSession(SessionController controller) {
        return controller.session;
    }


    public static void closeSession(SessionController controller) {
        synchronized (controller.lock) {
            RemoteClient client = controller.session;
            // With no session the call does nothing, so calling closeSession twice is harmless.
            if (client != null) {
                client.disconnect();
                controller.session = null;
                // flushPendingCommands pushes binder commands still queued on this thread out
                // right after the disconnect.
                Binder.flushPendingCommands();
            }

        }
    }

    public SessionController(Context context) {
        this.context = context;
    }
}
