// Stands in for Google Play services' internals: a native function of a script object.
package app.core;

public class NativeFunction {
    public final NativeObject owner;
    public final String name;

    public NativeFunction(NativeObject owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
