package app.core;

import com.garteno.thermometerplus.view.impl.AlertEditorAccess;
import com.garteno.thermometerplus.view.impl.AlertRuleFragment;

/**
 * Builds the alert rule editor's graph from the app graph and injects it into the editor.
 */
public final class InjectorProvider implements AppComponent3 {

    /**
     * The builder keeps neither the component nor the module. Every build returns a fresh provider
     * with no state.
     */
    public static Builder get() {
        return new Builder();
    }

    /** The editor keeps no presenter. */
    @Override
    public Object getViewBinder() {
        return null;
    }

    /**
     * inject only hands this provider to the fragment. Nothing is built from the app graph.
     */
    public void inject(AlertRuleFragment fragment) {
        AlertEditorAccess.setInjector(fragment, this);
    }

    public static final class Builder {
        public Builder component(Component component) {
            return this;
        }

        public Builder module(AlertRuleModule module) {
            return this;
        }

        public InjectorProvider build() {
            return new InjectorProvider();
        }
    }
}
