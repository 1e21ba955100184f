/*
 * Stateless Configurable, created through its javax.inject-annotated constructor.
 */
package app.core;

import javax.inject.Inject;

public final class DefaultConfig implements Configurable {

    @Inject
    public DefaultConfig() {
    }
}
