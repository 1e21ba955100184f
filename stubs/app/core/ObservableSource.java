// Stands in for RxJava's internals: ObservableSource.
package app.core;

public interface ObservableSource {
    void subscribe(Observer observer);
}
