// Stands in for OkHttp's internals: Headers with its Builder.
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Headers {
    public final List<String> namesAndValues;

    private Headers(List<String> namesAndValues) {
        this.namesAndValues = Collections.unmodifiableList(namesAndValues);
    }

    public static final class Builder {
        private final List<String> namesAndValues = new ArrayList<>();

        /**
         * Unlike OkHttp, no name or value characters are checked here.
         */
        public Builder add(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value.trim());
            return this;
        }

        public Headers build() {
            return new Headers(new ArrayList<>(namesAndValues));
        }
    }
}
