// Stands in for Google Play services' internals: a script call (name and arguments).
package app.core;

import java.util.List;

public class CallValue extends UndefinedValue {
    public final String name;
    public final List<UndefinedValue> arguments;

    public CallValue(String name, List<UndefinedValue> arguments) {
        this.name = name;
        this.arguments = arguments;
    }
}
