/*
 * Supplies the settings screen's dependencies through an injector whose inject call passes them to
 * SettingActivityFieldSetter.
 */
package app.core;

import com.garteno.thermometerplus.view.impl.SettingActivity;
import com.garteno.thermometerplus.view.impl.SettingActivityFieldSetter;

public interface SettingActivityInjector {
    void inject(SettingActivity activity);

    static Builder builder() {
        return new Builder();
    }

    /**
     * Builds the settings screen's injector from the app graph and a {@link RouteModule}: it sets
     * the screen's presenter source, PressureHelper, settings and history database.
     */
    final class Builder {
        private Component appComponent;
        private RouteModule routeModule;

        public Builder appComponent(Component appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder routeModule(RouteModule routeModule) {
            this.routeModule = routeModule;
            return this;
        }

        public SettingActivityInjector build() {
            final Component component = appComponent;
            // Runs once per build, so every activity injected by one injector shares this
            // presenter factory; build throws NullPointerException if routeModule was never set.
            final PresenterFactory factory = routeModule.createPresenterFactory(routeModule.createRepository());
            // The component is used only when inject runs, so a missing appComponent fails at that
            // point rather than at build. Each inject call asks the component again for the
            // pressure helper, the preferences and the data manager.
            return activity -> SettingActivityFieldSetter.inject(activity, factory::createPresenter,
                    component.pressureHelper(), component.preferences(), component.dataManager());
        }
    }
}
