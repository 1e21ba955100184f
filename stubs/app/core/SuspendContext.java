// Stands in for Kotlin's internals: Continuation, what a suspended call resumes.
package app.core;

public interface SuspendContext {
    Object getContext();

    void resumeWith(Object result);
}
