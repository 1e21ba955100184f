// Stands in for an unidentified library's internals: the result a remote callback is given.
package app.core;

public interface Response {
}
