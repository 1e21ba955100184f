// Stands in for the Google Mobile Ads SDK's internals: an executor of SDK tasks.
package app.core;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
