/*
 * Exposes a remote ad and its data through RemoteAdBase by delegating every call. Content getters
 * such as headline, body, images, price, score, logo and store read from adData. Calls that act on
 * the ad side go to remoteAd: impression, click and event recording, and validity checks. The ad
 * unit id is returned as given, and all three fields are final, set once in the constructor, so an
 * instance keeps the same ad for its lifetime.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.List;

public final class RemoteAdAdapter extends RemoteAdBase {
    public final AdData adData;
    public final String adUnitId;
    public final RemoteAd remoteAd;

    public RemoteAdAdapter(String adUnitId, RemoteAd remoteAd, AdData adData) {
        super();
        this.adUnitId = adUnitId;
        this.remoteAd = remoteAd;
        this.adData = adData;
    }

    @Override
    public final double getScore() {
        return this.adData.getScore();
    }

    @Override
    public final Bundle getExtras() {
        return this.adData.getExtras();
    }

    @Override
    public final VideoController getVideoController() {
        return this.adData.getVideoController();
    }

    @Override
    public final IObjectWrapper getImage() {
        // Wraps the remoteAd object itself rather than image data from adData, so the receiver
        // gets the ad object through the dynamic wrapper.
        return ObjectWrapper.wrap(this.remoteAd);
    }

    @Override
    public final String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    public final String getAdvertiser() {
        return this.adData.getAdvertiser();
    }

    @Override
    public final String getCallToAction() {
        return this.adData.getCallToAction();
    }

    @Override
    public final boolean isValid(Bundle bundle) {
        // Validity is decided by the remote ad, not by adData.
        return this.remoteAd.isValid(bundle);
    }

    @Override
    public final PriceInfo getPrice() {
        return this.adData.getPrice();
    }

    @Override
    public final List getImages() {
        return this.adData.getImages();
    }

    @Override
    public final String getBody() {
        return this.adData.getBody();
    }

    @Override
    public final void recordEvent(Bundle bundle) {
        this.remoteAd.recordEvent(bundle);
    }

    @Override
    public final void recordImpression() {
        this.remoteAd.recordImpression();
    }

    @Override
    public final IObjectWrapper getLogo() {
        return this.adData.getLogo();
    }

    @Override
    public final String getHeadline() {
        return this.adData.getHeadline();
    }

    @Override
    public final AdChoicesInfo getAdChoicesInfo() {
        return this.adData.getAdChoicesInfo();
    }

    @Override
    public final String getStore() {
        return this.adData.getStore();
    }

    @Override
    public final void reportClick(Bundle bundle) {
        this.remoteAd.reportClick(bundle);
    }
}
