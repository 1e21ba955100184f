// Stands in for Kotlin's internals: lazy(), a value made once on first use.
package app.core;

public final class LazyValues {
    public static LazyValue of(Producer initializer) {
        return new LazyValue() {
            private boolean made;
            private Object value;

            @Override
            public synchronized Object getValue() {
                if (!made) {
                    value = initializer.invoke();
                    made = true;
                }
                return value;
            }
        };
    }
}
