// Stands in for Coil's internals: Dimension, a size or an undefined one.
package app.core;

public abstract class Dimension {
    public static final class Fixed extends Dimension {
        public final int value;

        public Fixed(int value) {
            this.value = value;
        }
    }
}
