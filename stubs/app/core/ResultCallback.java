// Stand-in for the Mobile Ads SDK's initialisation listener (OnInitializationCompleteListener).
package app.core;

public interface ResultCallback {
    void onResult(ResultBundle result);
}
