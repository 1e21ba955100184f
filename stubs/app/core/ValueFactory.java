// Stands in for the Google Mobile Ads SDK's internals: makes a new, empty list.
package app.core;

import java.util.ArrayList;

public final class ValueFactory {
    public static Object create() {
        return new ArrayList();
    }
}
