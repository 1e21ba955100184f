// Stand-in for the legacy Consent SDK's ConsentInformation (the SDK is not served): the user counts as outside
// the EEA unless a debug geography (a test's own call) puts them inside; the status is what the form recorded.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static ConsentInformation instance;

    private final Context context;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private boolean inEea;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /**
     * One instance per Application, as the SDK keeps its state in the app's own storage.
     */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new ConsentInformation(appContext);
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // Ignores publisher ids and never fails, unlike the SDK, which queries its server.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEea;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.inEea = debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }
}
