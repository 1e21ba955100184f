// Stands in for Google Play services' internals: a tag-manager script object with named native functions.
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NativeObject {
    public final String name;
    public final Map<String, NativeFunction> functions = new HashMap<>();

    protected NativeObject(String name) {
        this.name = name;
    }

    public abstract UndefinedValue invoke(ExecutionContext context, List arguments);
}
