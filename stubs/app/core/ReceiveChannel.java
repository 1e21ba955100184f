// Stands in for kotlinx.coroutines' internals: ReceiveChannel.
package app.core;

public interface ReceiveChannel {
    ChannelIterator iterator();

    PollResult poll();
}
