// Stands in for an unidentified library's internals: the request a marker interface extends.
package app.core;

public interface Request {
}
