package app.core;

public final class AdShieldInitializer implements Runnable {
    public final AdShieldState state;

    public AdShieldInitializer(AdShieldState init) {
        this.state = init;
    }

    @Override
    public final void run() {
        AdShieldState auto = this.state;
        if (auto.enabled != null) {
            return;
        }
        synchronized (AdShieldState.lock()) {
            AdShieldState auto2 = this.state;
            if (auto2.enabled != null) {
                return;
            }

            boolean enabled = false;
            boolean flag = false;

            try {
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

            this.state.enabled = enabled;

            AdShieldState.lock().open();
        }
    }
}
