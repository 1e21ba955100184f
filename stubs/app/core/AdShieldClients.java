// Stands in for the Google Mobile Ads SDK's internals: a client of a named log source.
package app.core;

import android.content.Context;

public final class AdShieldClients {
    public final Context context;
    public final String logSource;
    public final String account;

    private AdShieldClients(Context context, String logSource, String account) {
        this.context = context;
        this.logSource = logSource;
        this.account = account;
    }

    public static AdShieldClients create(Context context, String logSource, String account) {
        return new AdShieldClients(context, logSource, account);
    }
}
