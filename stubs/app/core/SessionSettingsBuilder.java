// Stands in for the Google Mobile Ads SDK's internals: the builder of a native ad loader's listeners.
package app.core;

import androidx.collection.SimpleArrayMap;

public class SessionSettingsBuilder {
    public ProfileHandler profile;
    public SessionHandler session;
    public NetworkHandler network;
    public final SimpleArrayMap names = new SimpleArrayMap();
    public final SimpleArrayMap params = new SimpleArrayMap();
    public AdsHandler ads;
    public InstreamCallback display;
}
