// Stands in for an HTTP client's internals: the base of a response with its source.
package app.core;

public abstract class ResponseBase {
    public abstract ResponseData getResponse();

    public abstract SourceBase getSource();
}
