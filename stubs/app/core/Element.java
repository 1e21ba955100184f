// Stands in for an unidentified library's internals: what a visitor accepts.
package app.core;

public interface Element {
}
