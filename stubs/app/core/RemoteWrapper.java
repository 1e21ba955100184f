// Stands in for Google Play services' internals: ObjectWrapper under another name.
package app.core;

public final class RemoteWrapper extends WrapperFactory {
}
