// Stands in for the Google Mobile Ads SDK's internals: a future that is completed once.
package app.core;

import java.util.concurrent.CompletableFuture;

public class FutureValue extends CompletableFuture {
}
