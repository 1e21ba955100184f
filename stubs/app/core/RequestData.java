// Stands in for an HTTP client's internals: a request's data.
package app.core;

public interface RequestData {
}
