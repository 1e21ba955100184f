// Stands in for Koin's internals: ScopeRegistry and the root scope's qualifier.
package app.core;

public final class ScopeRegistry {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final String ROOT_SCOPE_QUALIFIER = "_root_";

        public Object getRootScopeQualifier() {
            return ROOT_SCOPE_QUALIFIER;
        }
    }
}
