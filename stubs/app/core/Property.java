// Stands in for an unidentified library's internals: a property a predicate is about.
package app.core;

public interface Property {
}
