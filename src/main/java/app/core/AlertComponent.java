/*
 * Holds the app graph and an AlertModule, then copies their values into an AlertActivity's fields
 * when inject is called. Set both on the builder before build: build does not check them, and
 * inject dereferences each one.
 */
package app.core;

import com.garteno.thermometerplus.view.impl.AlertActivity;

/**
 * Sets the alert rules screen's injected fields from the app graph and an {@link AlertModule}.
 */
public final class AlertComponent {

    private final Component component;
    private final AlertModule module;

    private AlertComponent(Component component, AlertModule module) {
        this.component = component;
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * preferences() is called twice, once for the base-class field and once for the screen's own
     * settings field; the presenter is a new one that the module makes on every inject.
     */
    public void inject(AlertActivity activity) {
        BaseAdActivityFieldSetter.setPreferences(activity, component.preferences());
        activity.settings = component.preferences();
        activity.ruleRepository = module.provideRuleRepository();
        activity.presenter = module.providePresenter();
    }

    public static final class Builder {
        private Component component;
        private AlertModule module;

        public Builder component(Component component) {
            this.component = component;
            return this;
        }

        public Builder module(AlertModule module) {
            this.module = module;
            return this;
        }

        public AlertComponent build() {
            return new AlertComponent(component, module);
        }
    }
}
