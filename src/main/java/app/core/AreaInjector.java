/*
 * Combines the app graph and an AreaModule into an injector whose inject call sets an
 * AreaActivity's base preferences, its settings and its presenter factory. The builder refuses to
 * build until both parts are given, so inject never runs against a missing graph or module.
 */
package app.core;

import com.garteno.thermometerplus.view.impl.AreaActivity;
import com.garteno.thermometerplus.view.impl.AreaActivityFieldSetter;

/**
 * The saved places screen's object graph: sets the screen's settings and presenter factory from the
 * app graph and an {@link AreaModule}.
 */
public final class AreaInjector {

    private final Component appComponent;
    private final AreaModule areaModule;

    private AreaInjector(Component appComponent, AreaModule areaModule) {
        this.appComponent = appComponent;
        this.areaModule = areaModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(AreaActivity activity) {
        BaseAdActivityFieldSetter.setPreferences(activity, appComponent.preferences());
        AreaActivityFieldSetter.setSettings(activity, appComponent.preferences());
        // The module returns a factory rather than a presenter, so the screen decides when a
        // presenter is made; each factory call builds a new one over the module's repository.
        AreaActivityFieldSetter.setPresenterFactory(activity, areaModule.providePresenterFactory());
    }

    public static final class Builder {
        private Component appComponent;
        private AreaModule areaModule;

        public Builder appComponent(Component appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder areaModule(AreaModule areaModule) {
            this.areaModule = areaModule;
            return this;
        }

        public AreaInjector build() {
            if (appComponent == null || areaModule == null) {
                throw new IllegalStateException("appComponent and areaModule must be set");
            }
            return new AreaInjector(appComponent, areaModule);
        }
    }
}
