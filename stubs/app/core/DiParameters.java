// Stands in for Koin's internals: ParametersHolder, the parameters handed to a definition.
package app.core;

public interface DiParameters {
}
