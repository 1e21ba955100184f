// Stands in for the Google Mobile Ads SDK's internals: told about app events an ad sends.
package app.core;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
