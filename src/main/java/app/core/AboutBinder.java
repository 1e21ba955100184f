/*
 * Wires up the about screen. A Builder collects the app Component and the screen's ActivityModule,
 * and build returns a lambda binder. Each bindAbout call sets the target's preferences from the
 * component. It also gives the target a fresh presenter built on a new sensor-info provider.
 */
package app.core;

import com.garteno.thermometerplus.view.impl.AboutActivity;

public interface AboutBinder {
    void bindAbout(AboutActivity target);

    static Builder builder() {
        return new Builder();
    }

    /**
     * Builds the about screen's binder from the app graph and the screen's ActivityModule.
     */
    final class Builder {
        private Component component;
        private ActivityModule module;

        public Builder component(Component component) {
            this.component = component;
            return this;
        }

        public Builder module(ActivityModule module) {
            this.module = module;
            return this;
        }

        public AboutBinder build() {
            final Component component = this.component;
            final ActivityModule module = this.module;
            // The component and module are captured when build runs, so later setter calls do not
            // change this binder. A null component or module fails only when bindAbout is called.
            return target -> {
                BaseAdActivityFieldSetter.setPreferences(target, component.preferences());
                target.presenter = module.providePresenterFactory(module.provideSensorInfo()).createPresenter();
            };
        }
    }
}
