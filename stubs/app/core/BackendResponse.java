// Stands in for Firebase's internals: the datatransport backend's answer.
package app.core;

public abstract class BackendResponse {
    public enum Status {
        OK, TRANSIENT_ERROR, FATAL_ERROR, INVALID_PAYLOAD
    }

    public abstract Status getStatus();

    public abstract long getNextRequestWaitMillis();
}
