/*
 * Native object registered as internal.platform that exposes one function, getVersion. Its invoke
 * ignores the arguments and returns UndefinedValue.
 */
package app.core;

import java.util.List;

public final class PlatformInfoObject extends NativeObject {
    public PlatformInfoObject() {
        super("internal.platform");
        this.functions.put("getVersion", new NativeFunction(this, "getVersion"));
    }

    @Override
    public final UndefinedValue invoke(ExecutionContext executionContext, List list) {
        return UndefinedValue.INSTANCE;
    }
}
