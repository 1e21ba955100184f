// Stand-in for the legacy Consent SDK's ConsentForm: it never loads or shows, and reports an error to its listener.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        this.listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormError("Consent form is not available."));
    }

    public void show() {
        listener.onConsentFormError("Consent form is not ready to be displayed.");
    }

    public void dismiss() {
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL appPrivacyPolicyURL) {
            if (appPrivacyPolicyURL == null) {
                throw new IllegalArgumentException("Must provide valid app privacy policy url to create a ConsentForm");
            }
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
