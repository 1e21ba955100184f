/*
 * Builds an injector from the app Component and a PlaceModule, both required by build(); inject
 * then fills four fields of a HistoryGraphFragment. Each inject call asks the component for a data
 * manager, settings and pressure helper, so two injected fragments share these only when the
 * component returns shared objects.
 */
package app.core;

/**
 * The history graph's injector: sets HistoryGraphFragment's injected fields from the app graph
 * and the graph's PlaceModule.
 */
public final class ComponentProvider {

    private final Component component;
    private final PlaceModule module;

    private ComponentProvider(Component component, PlaceModule module) {
        this.component = component;
        this.module = module;
    }

    public static Builder get() {
        return new Builder();
    }

    public void inject(HistoryGraphFragment fragment) {
        fragment.dataManager = component.dataManager();
        fragment.graphPrefs = component.preferences();
        fragment.chartUtils = component.pressureHelper();
        // The presenter component comes from the PlaceModule, not from the app Component.
        fragment.appComponent = module.providePresenterComponent();
    }

    public static final class Builder {
        private Component component;
        private PlaceModule module;

        public Builder withComponent(Component component) {
            this.component = component;
            return this;
        }

        public Builder withModule(PlaceModule module) {
            this.module = module;
            return this;
        }

        public ComponentProvider build() {
            // Either missing value fails the build with IllegalStateException, so inject never
            // runs with a null source.
            if (component == null || module == null) {
                throw new IllegalStateException("Component and PlaceModule must be set");
            }
            return new ComponentProvider(component, module);
        }
    }
}
