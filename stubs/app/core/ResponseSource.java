// Stands in for an HTTP client's internals: where a response came from.
package app.core;

public interface ResponseSource extends SourceBase {
}
