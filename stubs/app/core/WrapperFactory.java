// Stands in for Google Play services' internals: ObjectWrapper.wrap.
package app.core;

public class WrapperFactory {
    public static WrappedObject wrap(Object value) {
        return new WrappedObject(value);
    }
}
