// Stands in for Google Play services' internals: an object wrapped to pass through a binder (IObjectWrapper).
package app.core;

public class WrappedObject {
    public final Object value;

    public WrappedObject(Object value) {
        this.value = value;
    }
}
