// Stands in for Google Play services' internals: a script map value.
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapValue extends UndefinedValue {
    public final Map<String, UndefinedValue> values = new LinkedHashMap<>();

    public void put(String key, UndefinedValue value) {
        values.put(key, value);
    }
}
