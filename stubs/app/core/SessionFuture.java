// Stands in for the Google Mobile Ads SDK's internals: the future of a cache-service session.
package app.core;

import java.util.concurrent.CompletableFuture;

public class SessionFuture extends CompletableFuture {
    public final SessionController controller;

    public SessionFuture(SessionController controller) {
        this.controller = controller;
    }
}
