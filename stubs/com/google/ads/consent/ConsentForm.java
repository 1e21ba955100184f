// Stand-in for the legacy Consent SDK's ConsentForm (the SDK is not served): it loads at once and shows a plain
// dialog with the options the builder asked for; the user's choice closes it and is reported to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;
    private final List<String> labels = new ArrayList<>();
    private final List<ConsentStatus> choices = new ArrayList<>();
    private AlertDialog dialog;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        if (builder.personalized) {
            labels.add("Personalized ads");
            choices.add(ConsentStatus.PERSONALIZED);
        }
        if (builder.nonPersonalized) {
            labels.add("Non-personalized ads");
            choices.add(ConsentStatus.NON_PERSONALIZED);
        }
        if (builder.adFree) {
            labels.add("Ad-free version");
            choices.add(null);
        }
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormLoaded);
    }

    /**
     * This opens even when load has not been called; the SDK instead reports an error to the
     * listener if the form has not finished loading.
     */
    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle("Your data and ads")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    ConsentStatus status = choices.get(which);
                    if (status != null) {
                        ConsentInformation.getInstance(context).setConsentStatus(status);
                    }
                    listener.onConsentFormClosed(status != null ? status : ConsentStatus.UNKNOWN, status == null);
                })
                .show();
        listener.onConsentFormOpened();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL appPrivacyPolicyURL) {
            if (appPrivacyPolicyURL == null) {
                throw new IllegalArgumentException("Must provide valid app privacy policy url to create a ConsentForm");
            }
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
