// Stands in for RxJava's internals: Observable, whose subscribe hands the observer to subscribeActual.
package app.core;

public abstract class Observable2 implements ObservableSource {
    @Override
    public void subscribe(Observer2 observer) {
        subscribeActual(observer);
    }

    public void subscribeActual(Observer2 observer) {
        throw new UnsupportedOperationException(getClass().getName() + " overrides subscribe");
    }
}
