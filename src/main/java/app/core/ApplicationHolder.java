/*
 * Holds one process-wide AppInstance in a static field; get() returns it, or throws
 * IllegalStateException while the field is still null.
 */
package app.core;

public final class ApplicationHolder {
    public static AppInstance application;
    public static final ApplicationHolder INSTANCE = new ApplicationHolder();

    public AppInstance get() {
        // The field is read into a local once, so the null check and the returned value are the
        // same reference.
        final AppInstance application = ApplicationHolder.application;
        if (application == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return application;
    }
}
