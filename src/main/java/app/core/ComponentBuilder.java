/*
 * Implements Component over an AlertDataModule: every accessor except ruleRepository constructs a
 * new object from the module's context on each call, so two dataManager() calls give two
 * AsyncDaoWrapper instances. Instances come only from Builder.build, which requires the module.
 */
package app.core;

import android.content.Context;

/**
 * The generated half of {@link Component}: builds its members from an {@link AlertDataModule}.
 */
public final class ComponentBuilder implements Component {

    private final AlertDataModule module;

    private ComponentBuilder(AlertDataModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public AsyncDaoWrapper dataManager() {
        return new AsyncDaoWrapper(module.getContext());
    }

    @Override
    public AppSettings preferences() {
        return new AppSettings(module.getContext());
    }

    @Override
    public PressureHelper pressureHelper() {
        // Calls dataManager() and preferences() itself, so each helper gets its own new data
        // manager and settings.
        return new PressureHelper(module.getContext(), dataManager(), preferences());
    }

    @Override
    public RuleRepository ruleRepository() {
        // The only member taken from a module provider rather than constructed here.
        return module.provideRuleRepository();
    }

    @Override
    public Context getContext() {
        return module.getContext();
    }

    public static final class Builder {
        private AlertDataModule module;

        public Builder module(AlertDataModule module) {
            this.module = module;
            return this;
        }

        public Component build() {
            if (module == null) {
                throw new IllegalStateException(AlertDataModule.class.getCanonicalName() + " must be set");
            }
            return new ComponentBuilder(module);
        }
    }
}
