// Stands in for kotlinx.coroutines' internals: ChannelIterator.
package app.core;

import kotlin.coroutines.Continuation;

public interface ChannelIterator {
    Object hasNext(Continuation continuation);

    Object next();
}
