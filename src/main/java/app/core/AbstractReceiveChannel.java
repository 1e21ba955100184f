/*
 * Implements the receive side of a channel. A reader either takes a value from a waiting sender at
 * once, or queues a ReceiveRequest node in the list from getQueue and suspends. receiveValue is
 * the non-suspending path and returns EmptyMarker.EMPTY when no sender is waiting.
 * addReceiveWaiter is the queuing path; it refuses when the queue's tail is a ClosedToken or,
 * while open, when the channel is not empty. ReceiveIterator ties the two together: hasNext tries
 * receiveValue, then alternates between enqueueing a ReceiveHasNext and retrying receiveValue, and
 * next hands out the value hasNext buffered. Cancelling a suspended reader unlinks its request
 * through RemoveReceiveOnCancel.
 */
package app.core;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public abstract class AbstractReceiveChannel extends ChannelBase implements ReceiveChannel {
    public AbstractReceiveChannel(Function1 onUndeliveredElement) {
        super(onUndeliveredElement);
    }

    public abstract boolean isClosed();

    public abstract boolean isEmpty();

    /**
     * The onReceiveEnqueued hook runs only when the request actually entered the queue, so a
     * refused request never triggers it.
     */
    public final boolean enqueueReceive(ReceiveRequest receiveRequest) {
        boolean addReceiveWaiter = addReceiveWaiter(receiveRequest);
        if (addReceiveWaiter) {
            onReceiveEnqueued();
        }
        return addReceiveWaiter;
    }

    /**
     * Static bridges that let the nested ReceiveIterator reach these instance operations on a
     * given channel.
     */
    public static final boolean enqueueReceiveOn(AbstractReceiveChannel channel, ReceiveRequest receiveRequest) {
        return channel.enqueueReceive(receiveRequest);
    }

    public static final void registerRemoveOnCancelOn(AbstractReceiveChannel channel, CancellableContinuation cancellableContinuation, ReceiveRequest receiveRequest) {
        channel.registerRemoveOnCancel(cancellableContinuation, receiveRequest);
    }

    @Override
    public final ChannelIterator iterator() {
        return new ReceiveIterator(this);
    }

    /**
     * Once the continuation is cancelled, the request node is removed from the queue, so a
     * cancelled receiver does not stay queued.
     */
    public final void registerRemoveOnCancel(CancellableContinuation cancellableContinuation, ReceiveRequest receiveRequest) {
        cancellableContinuation.invokeOnCancellation(new RemoveReceiveOnCancel(receiveRequest));
    }

    /**
     * Returns true only when the request was linked in just before the queue node, that is at the
     * tail. Once closed, it appends without a condition and retries addNext until it succeeds,
     * unless the tail is a ClosedToken.
     */
    public boolean addReceiveWaiter(ReceiveRequest receiveRequest) {
        if (isClosed()) {
            ListNode queue = getQueue();
            ListNode prev;
            do {
                prev = queue.getPrevNode();
                // The tail is re-read on every retry because it can change between attempts, and a
                // ClosedToken found at any attempt ends with false.
                if (prev instanceof ClosedToken) {
                    return false;
                }
            }
            while (!prev.addNext(receiveRequest, queue));
        } else {
            ListNode queue = getQueue();
            // The append is allowed only while isEmpty() holds when the op is prepared. If values
            // arrived in the meantime, prepare yields conditionFalse, the add is rejected with
            // result 2, and the caller receives instead of waiting.
            ListNode.ConditionalAddOp condAddOp = new ListNode.ConditionalAddOp(receiveRequest) {

                @Override
                public Object prepare(Object obj) {
                    return prepareNode((ListNode) obj);
                }

                public Object prepareNode(ListNode node) {
                    return AbstractReceiveChannel.this.isEmpty() ? null : ListNodeSupport.conditionFalse();
                }
            };
            while (true) {
                ListNode prev = queue.getPrevNode();
                if (prev instanceof ClosedToken) {
                    return false;
                }
                // 1 = added, 2 = add rejected; anything else retries
                int result = prev.tryCondAddNext(receiveRequest, queue, condAddOp);
                if (result == 1) {
                    break;
                }
                if (result == 2) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Takes senders from the front one at a time. When tryResumeSend returns null, that sender's
     * element goes to undeliveredElement and the next sender is tried. For example, if the first
     * sender fails and the second succeeds, the second one's poll result is returned.
     */
    public Object receiveValue() {
        while (true) {
            ClosedToken token = takeFirstSend();
            if (token == null) {
                return EmptyMarker.EMPTY;
            }
            if (token.tryResumeSend(null) != null) {
                token.completeResumeSend();
                return token.getPollResult();
            }
            token.undeliveredElement();
        }
    }

    /**
     * Subclass hook, empty here, called after a receive request has been queued.
     */
    public void onReceiveEnqueued() {
    }

    /**
     * Subclass hook, empty here; it runs after a non-null poll and after a cancelled receive was
     * removed.
     */
    public void onPollSuccess() {
    }

    @Override
    public PollResult poll() {
        PollResult poll = super.poll();
        if (poll != null) {
            onPollSuccess();
        }
        return poll;
    }

    /**
     * Registered as the cancellation handler of a suspended receive; invoke adapts it to Function1
     * by passing the cancellation cause to onCancel and returning UnitValue.instance.
     */
    public final class RemoveReceiveOnCancel extends OnCancelHandler {
        public final ReceiveRequest receive;

        public RemoveReceiveOnCancel(ReceiveRequest receiveRequest) {
            this.receive = receiveRequest;
        }

        @Override
        public void onCancel(Throwable th) {
            // onPollSuccess runs only when remove() reports true for this node.
            if (this.receive.remove()) {
                AbstractReceiveChannel.this.onPollSuccess();
            }
        }

        @Override
        public String toString() {
            return "RemoveReceiveOnCancel[" + this.receive + "]";
        }

        @Override
        public Object invoke(Object obj) {
            onCancel((Throwable) obj);
            return UnitValue.instance;
        }
    }

    /**
     * nextValue equal to EmptyMarker.EMPTY means nothing is buffered; any other value is the
     * element hasNext found and next will return.
     */
    public static final class ReceiveIterator implements ChannelIterator {
        public final AbstractReceiveChannel channel;
        public Object nextValue = EmptyMarker.EMPTY;

        public ReceiveIterator(AbstractReceiveChannel abstractReceiveChannel) {
            this.channel = abstractReceiveChannel;
        }

        @Override
        public Object next() {
            // next must follow a hasNext call; resetting to EMPTY forces the following hasNext to
            // fetch a fresh value instead of returning the same one again.
            Object obj = this.nextValue;
            Symbol symbol = EmptyMarker.EMPTY;
            if (obj == symbol) {
                throw new IllegalStateException("'hasNext' should be called prior to 'next' invocation");
            }
            this.nextValue = symbol;
            return obj;
        }

        /**
         * Always true, so hasNext reports true for every buffered value.
         */
        public final boolean isReady(Object obj) {
            return true;
        }

        public final void setNextValue(Object obj) {
            this.nextValue = obj;
        }

        /**
         * Suspending path of hasNext. A refused enqueue means the channel was not empty or was
         * closed, so a direct receive is tried; if that also finds nothing, the loop tries
         * enqueueing again.
         */
        public final Object hasNextSuspend(Continuation continuation) {
            CancellableContinuationImpl cancellable = ContinuationSupport.orCreateCancellableContinuation(CoroutineIntercepts.intercepted(continuation));
            ReceiveHasNext receiveHasNext = new ReceiveHasNext(this, cancellable);
            while (true) {
                if (enqueueReceiveOn(this.channel, receiveHasNext)) {
                    registerRemoveOnCancelOn(this.channel, cancellable, receiveHasNext);
                    break;
                }
                Object receiveValue = this.channel.receiveValue();
                setNextValue(receiveValue);

                if (receiveValue != EmptyMarker.EMPTY) {
                    // Resumes at once with true. When the channel has an onUndeliveredElement
                    // callback, it is bound to this value and the continuation's context;
                    // otherwise null is passed.
                    cancellable.resume(Boxing.boxBoolean(true), this.channel.onUndeliveredElement != null ? UndeliveredElements.bindCancellation(this.channel.onUndeliveredElement, receiveValue, cancellable.getContext()) : null);
                    break;
                }
            }
            // getResult yields COROUTINE_SUSPENDED when the continuation has not been resumed yet,
            // and only then is the suspension reported to the debug probe.
            Object result = cancellable.getResult();
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                CoroutineDebug.probeSuspended(continuation);
            }
            return result;
        }

        /**
         * Fast paths first: a value that is already buffered, then a direct receive; only when
         * both come up EMPTY does the call suspend.
         */
        @Override
        public Object hasNext(Continuation continuation) {
            Object obj = this.nextValue;
            Symbol symbol = EmptyMarker.EMPTY;
            if (obj != symbol) {
                return Boxing.boxBoolean(isReady(obj));
            }
            Object receiveValue = this.channel.receiveValue();
            this.nextValue = receiveValue;
            if (receiveValue != symbol) {
                return Boxing.boxBoolean(isReady(receiveValue));
            }
            return hasNextSuspend(continuation);
        }
    }

    /**
     * Queue node created by hasNextSuspend. A sender delivers to it in two steps: tryResume claims
     * the continuation, then completeResume stores the value and resumes.
     */
    public static class ReceiveHasNext extends ReceiveRequest {
        public final CancellableContinuation continuation;
        public final ReceiveIterator iterator;

        public ReceiveHasNext(ReceiveIterator receiveIterator, CancellableContinuation cancellableContinuation) {
            this.iterator = receiveIterator;
            this.continuation = cancellableContinuation;
        }

        @Override
        public void completeResume(Object obj) {
            // The value reaches the iterator only here, after tryResume succeeded, so the resumed
            // hasNext finds it in nextValue.
            this.iterator.setNextValue(obj);
            this.continuation.completeResume(ResumeToken.TOKEN);
        }

        public Function1 createUndeliveredElement(Object obj) {
            if (this.iterator.channel.onUndeliveredElement != null) {
                return UndeliveredElements.bindCancellation(this.iterator.channel.onUndeliveredElement, obj, this.continuation.getContext());
            }
            return null;
        }

        @Override
        public String toString() {
            return "ReceiveHasNext@" + DebugStrings.hexAddress(this);
        }

        @Override
        public Symbol tryResume(Object obj, ListNode.PrepareOp prepareOp) {
            // Returns ResumeToken.TOKEN when the continuation accepted resumption with TRUE, and
            // null when its tryResume returned null.
            if (this.continuation.tryResume(Boolean.TRUE, null, createUndeliveredElement(obj)) == null) {
                return null;
            }
            return ResumeToken.TOKEN;
        }
    }
}
