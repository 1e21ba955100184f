// Stands in for the Google Mobile Ads SDK's internals: the executor requests run on.
package app.core;

public interface RequestOptions extends TaskExecutor {
}
