// Stands in for an unidentified library's internals: a source.
package app.core;

public interface Source {
}
