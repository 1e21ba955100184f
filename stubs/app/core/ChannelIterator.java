// Stands in for kotlinx.coroutines' internals: ChannelIterator.
package app.core;

public interface ChannelIterator {
    Object hasNext(SuspendContext continuation);

    Object next();
}
