// Stands in for the Google Mobile Ads SDK's and Dagger's internals: a factory (Dagger's Factory) whose static
// create() makes a new, empty list.
package app.core;

import java.util.ArrayList;

public interface ValueFactory {
    Object get();

    static Object create() {
        return new ArrayList();
    }
}
