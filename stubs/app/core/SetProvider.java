// Stands in for Dagger's internals: a Provider of a multibound Set.
package app.core;

import java.util.Set;

public interface SetProvider extends ValueProvider {
    @Override
    Set get();
}
