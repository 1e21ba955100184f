// Stands in for Koin's internals: Kind, how a definition's instance is kept.
package app.core;

public enum DefinitionKind {
    Singleton
}
