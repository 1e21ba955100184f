// Stands in for protobuf-lite's internals: the access token a generated builder's constructor takes.
package app.core;

public final class DispatcherAccess {
}
