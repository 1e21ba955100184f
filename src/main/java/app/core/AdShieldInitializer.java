/*
 * Decides once whether the ad shield client is enabled, and creates that client when the feature
 * flag allows it. The unsynchronized check lets later runs return early, and the second check
 * inside the lock keeps two concurrent runs from creating the client twice.
 */
package app.core;

public final class AdShieldInitializer implements Runnable {
    public final AdShieldState state;

    public AdShieldInitializer(AdShieldState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.state.enabled != null) {
            return;
        }
        synchronized (AdShieldState.lock()) {
            if (this.state.enabled != null) {
                return;
            }

            boolean enabled = false;
            boolean flag = false;

            try {
                // A flag that cannot be read yet counts as off.
                flag = (Boolean) FlagKeys.adShieldEnabled.get();
            } catch (IllegalStateException ignored) {

            }

            if (flag) {
                try {
                    AdShieldState.client = AdShieldClients.create(AdShieldState.getHost(this.state).context, "ADSHIELD", null);
                    enabled = true;
                } catch (Throwable ignored) {

                }
            }

            // enabled stays false when the flag is off or client creation throws, and it is set
            // before the lock is opened.
            this.state.enabled = enabled;

            AdShieldState.lock().open();
        }
    }
}
