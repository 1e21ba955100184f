// Stands in for Guava's internals: the constructor token of ToStringHelper.
package app.core;

public final class NamedListAccess {
}
