// Stands in for the Google Mobile Ads SDK's internals: a value paired with the executor or options it runs with.
package app.core;

public class ResultHolder {
    public final Object value;
    public final Object executor;

    public ResultHolder(Object value, Object executor) {
        this.value = value;
        this.executor = executor;
    }
    public Callback callback;

    public static Callback getCallback(ResultHolder holder) {
        return holder.callback;
    }

    public interface Callback {
        void dispatch();
    }
}
