// Stands in for an HTTP client's internals: a response's data.
package app.core;

public interface ResponseData {
}
