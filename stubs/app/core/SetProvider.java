// Stands in for Dagger's internals: a Provider of a multibound Set.
package app.core;

import java.util.Set;

import javax.inject.Provider;

public interface SetProvider extends Provider {
    @Override
    Set get();
}
