// Stands in for Okio's internals: FileSystem, with the system one as default.
package app.core;

public final class RequestDispatcher {
    public static final RequestDispatcher DEFAULT = new RequestDispatcher();
}
