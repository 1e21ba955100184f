// Stands in for an unidentified library's internals: the registry that gives a property's key.
package app.core;

import android.content.Context;

public final class PropertyRegistry {
    public final Object key;

    private PropertyRegistry(Object key) {
        this.key = key;
    }

    public static PropertyRegistry forProperty(Context context, Property property) {
        return new PropertyRegistry(property);
    }

    public Object getKey() {
        return key;
    }
}
