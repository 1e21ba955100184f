/*
 * Delivers one batch of results to every callback queued on a PendingQueue and marks that queue as
 * flushed. Under the queue's lock it clears the flushing flag, sets flushed, and copies and then
 * empties the pending list. The callbacks run after the lock is released, and each one receives
 * the same ResultBundle.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class CallbackFlusher extends BaseCallback {
  final PendingQueue owner;

  public CallbackFlusher(PendingQueue owner, ClientResult base) {
    this.owner = owner;
  }

  @Override
  public final void flushCallbacks(List multiple) {
    List pendingCopy;
    synchronized (PendingQueue.lock(this.owner)) {
      PendingQueue.setFlushing(this.owner, false);
      PendingQueue.setFlushed(this.owner, true);
      pendingCopy = new ArrayList(PendingQueue.pending(this.owner));
      PendingQueue.pending(this.owner).clear();
    }

    ResultBundle bundle = PendingQueue.toResultBundle(multiple);
    int i = 0;

    for (int size = pendingCopy.size(); i < size; ++i) {
      ResultCallback cb = (ResultCallback) pendingCopy.get(i);
      cb.onResult(bundle);
    }
  }
}
