// Stands in for the Google Mobile Ads SDK's internals: whether the AdShield client is set up, guarded by one lock.
package app.core;

import android.content.Context;
import android.os.ConditionVariable;

public class AdShieldState {
    private static final ConditionVariable LOCK = new ConditionVariable();
    public static AdShieldClients client;
    public final Context context;
    public Boolean enabled;

    public AdShieldState(Context context) {
        this.context = context;
    }

    public static ConditionVariable lock() {
        return LOCK;
    }

    public static AdShieldState getHost(AdShieldState state) {
        return state;
    }
}
