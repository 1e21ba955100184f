// Stands in for the Google Mobile Ads SDK's internals: a shared list.
package app.core;

import java.util.Collections;
import java.util.List;

public final class SharedState {
    public static final List ITEMS = Collections.emptyList();
}
