/*
 * Abstract base class with only a public no-argument constructor, adding no state or behavior.
 */
package app.core;

public abstract class AbstractBase4 {
    public AbstractBase4() {
        super();
    }
}
