// Stands in for an unidentified library's internals: the owner whose callback a result dispatcher runs.
package app.core;

public final class ResultHolder {
    public Callback callback;

    public static Callback getCallback(ResultHolder holder) {
        return holder.callback;
    }

    public interface Callback {
        void dispatch();
    }
}
