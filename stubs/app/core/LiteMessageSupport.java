// Stands in for protobuf-lite's internals: AbstractMessageLite.addAll for repeated fields.
package app.core;

import java.util.List;

public final class LiteMessageSupport {
    public static void addAll(Iterable values, List list) {
        for (Object value : values) {
            if (value == null) {
                // Unlike protobuf, the elements before the null stay added and the index counts
                // the whole list.
                throw new NullPointerException("Element at index " + list.size() + " is null.");
            }
            list.add(value);
        }
    }
}
