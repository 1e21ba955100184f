// Stands in for Kotlin's internals: Lambda with its arity.
package app.core;

public abstract class FunctionBase {
    public final int arity;

    public FunctionBase(int arity) {
        this.arity = arity;
    }
}
