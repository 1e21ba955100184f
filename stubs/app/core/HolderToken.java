// Stands in for an HTTP client's internals: the default-arguments marker of a response holder's constructor.
package app.core;

public final class HolderToken {
}
