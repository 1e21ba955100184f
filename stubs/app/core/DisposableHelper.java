// Stands in for RxJava's internals: DisposableHelper, which keeps a Disposable in an AtomicReference.
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableHelper {
    public static final Subscription DISPOSED = () -> { };

    public static boolean setOnce(AtomicReference<Subscription> field, Subscription subscription) {
        // Unlike RxJava, this stub skips the null check and the repeated-set error report, and
        // only disposes the new one.
        if (!field.compareAndSet(null, subscription)) {
            subscription.dispose();
            return false;
        }
        return true;
    }

    public static boolean replace(AtomicReference<Subscription> field, Subscription subscription) {
        while (true) {
            Subscription current = field.get();
            if (current == DISPOSED) {
                if (subscription != null) {
                    subscription.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, subscription)) {
                return true;
            }
        }
    }

    public static boolean dispose(AtomicReference<Subscription> field) {
        Subscription current = field.getAndSet(DISPOSED);
        if (current != DISPOSED) {
            if (current != null) {
                current.dispose();
            }
            return true;
        }
        return false;
    }
}
