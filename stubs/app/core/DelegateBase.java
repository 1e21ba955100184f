// Stands in for kotlinx.coroutines' internals: the base of a delegating coroutine element.
package app.core;

public abstract class DelegateBase {
}
