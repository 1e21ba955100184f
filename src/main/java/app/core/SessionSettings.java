/*
 * Holds session settings copied from a SessionSettingsBuilder. Handler references are taken as
 * they are, while the two maps are copied into new SimpleArrayMaps, so later changes to the
 * builder's maps do not show here. Lookups by key go to those maps. listKeys returns the keys of
 * the names map, and listTypeCodes reports which parts are present as numeric codes. DEFAULT is
 * built once at class load from a new builder.
 */
package app.core;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class SessionSettings {
    public static final SessionSettings DEFAULT;
    public final ProfileHandler profile;
    public final SessionHandler session;
    public final NetworkHandler network;
    public final SimpleArrayMap names;
    public final SimpleArrayMap params;
    public final AdsHandler ads;
    public final InstreamCallback display;

    public SessionSettings(SessionSettingsBuilder builder, SettingsAccess access) {
        this(builder);
    }

    public final ArrayList<String> listKeys() {
        // Keys are read by index, so they come out in the map's index order.
        ArrayList<String> arrayList = new ArrayList<>(this.names.size());
        for (int i = 0; i < this.names.size(); i++) {
            arrayList.add((String) this.names.keyAt(i));
        }
        return arrayList;
    }

    public final ArrayList<String> listTypeCodes() {
        // Codes are added in a fixed order: 6, then 1, 2, 3 and 7. With only session set and one
        // name entry, the result is ["2", "3"]. The params map and the ads handler add no code.
        ArrayList<String> arrayList = new ArrayList<>();
        if (this.network != null) {
            arrayList.add(Integer.toString(6));
        }
        if (this.profile != null) {
            arrayList.add(Integer.toString(1));
        }
        if (this.session != null) {
            arrayList.add(Integer.toString(2));
        }
        // Code 3 depends on the names map being non-empty rather than on a null check.
        if (!this.names.isEmpty()) {
            arrayList.add(Integer.toString(3));
        }
        if (this.display != null) {
            arrayList.add(Integer.toString(7));
        }
        return arrayList;
    }

    public SessionSettings(SessionSettingsBuilder builder) {
        this.profile = builder.profile;
        this.session = builder.session;
        this.network = builder.network;
        this.names = new SimpleArrayMap(builder.names);
        this.params = new SimpleArrayMap(builder.params);
        this.ads = builder.ads;
        this.display = builder.display;
    }

    public final ProfileHandler getProfile() {
        return this.profile;
    }

    public final ParamHandler findParam(String key) {
        // Returns null when no entry has this key; a stored value that is not a ParamHandler fails
        // the cast.
        return (ParamHandler) this.params.get(key);
    }

    public final ValueHandler findValue(String key) {
        return (ValueHandler) this.names.get(key);
    }

    public final AdsHandler getAds() {
        return this.ads;
    }

    public final SessionHandler getSession() {
        return this.session;
    }

    public final NetworkHandler getNetwork() {
        return this.network;
    }

    public final InstreamCallback getDisplay() {
        return this.display;
    }

    static {
        SessionSettingsBuilder builder = new SessionSettingsBuilder();
        DEFAULT = new SessionSettings(builder);
    }
}
