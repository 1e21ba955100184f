// Stands in for the Google Mobile Ads SDK's internals: a service component with its executor.
package app.core;

public class ComponentWrapper {
    public final ServiceComponent component;
    public final TaskExecutor executor;

    public ComponentWrapper(ServiceComponent component, TaskExecutor executor) {
        this.component = component;
        this.executor = executor;
    }
}
