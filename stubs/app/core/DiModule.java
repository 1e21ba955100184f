// Stands in for Koin's internals: Module, the definitions saved under their keys.
package app.core;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class DiModule {
    private final boolean createdAtStart;
    private final Set eagerInstances = new LinkedHashSet();
    public final Map<String, SingletonFactory> mappings = new HashMap<>();

    public DiModule(boolean createdAtStart) {
        this.createdAtStart = createdAtStart;
    }

    public boolean isCreatedAtStart() {
        return createdAtStart;
    }

    public Set getEagerInstances() {
        return eagerInstances;
    }

    // The default-arguments form: bit 4 of the mask gives allowOverride false.
    public static void saveMapping(DiModule module, String key, SingletonFactory factory, boolean allowOverride,
            int mask, Object marker) {
        boolean override = (mask & 4) == 0 && allowOverride;
        // Koin throws DefinitionOverrideException here; this stub throws IllegalStateException.
        if (!override && module.mappings.containsKey(key)) {
            throw new IllegalStateException("Already existing definition for " + key);
        }
        module.mappings.put(key, factory);
    }
}
