// Stands in for the Google Mobile Ads SDK's internals: a default list.
package app.core;

import java.util.Collections;
import java.util.List;

public final class DefaultLists {
    public static final List VALUES = Collections.emptyList();
}
