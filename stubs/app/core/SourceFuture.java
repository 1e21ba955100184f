// Stands in for Guava's internals: ListenableFuture, the future another future is set from.
package app.core;

import java.util.concurrent.Future;

public interface SourceFuture extends Future {
}
