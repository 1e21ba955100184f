// Stands in for RxJava's internals: Function, a value mapper.
package app.core;

public interface Function {
    Object apply(Object value) throws Exception;
}
