// Stands in for Google Play services' internals: a script list value; setting past the end grows it.
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ListValue extends UndefinedValue {
    public final List<UndefinedValue> values = new ArrayList<>();

    public int size() {
        return values.size();
    }

    public void set(int index, UndefinedValue value) {
        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
    }
}
