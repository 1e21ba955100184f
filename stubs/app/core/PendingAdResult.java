// Stands in for the Google Mobile Ads SDK's internals: the future of a rendered ad.
package app.core;

import java.util.concurrent.Future;

public interface PendingAdResult extends Future {
}
