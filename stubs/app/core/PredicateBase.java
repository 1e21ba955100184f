// Stands in for an unidentified library's internals: a keyed predicate over rows and values.
package app.core;

public abstract class PredicateBase {
    public final Object key;

    public PredicateBase(Object key) {
        this.key = key;
    }

    public abstract boolean matchesRow(Row row);

    public abstract boolean matches(Object candidate);
}
