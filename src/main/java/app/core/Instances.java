/*
 * Exposes one InstanceFactory, created when the class loads, through a static field and
 * getInstance.
 */
package app.core;

public abstract class Instances {
    public static final InstanceFactory INSTANCE_FACTORY = new InstanceFactory();

    public static InstanceFactory getInstance() {
        return INSTANCE_FACTORY;
    }
}
