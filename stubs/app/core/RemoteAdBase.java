// Stands in for the Google Mobile Ads SDK's internals: the unified native ad mapper interface.
package app.core;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class RemoteAdBase {
    public abstract double getScore();

    public abstract Bundle getExtras();

    public abstract VideoController getVideoController();

    public abstract IObjectWrapper getImage();

    public abstract String getAdUnitId();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    public abstract boolean isValid(Bundle bundle);

    public abstract PriceInfo getPrice();

    public abstract List getImages();

    public abstract String getBody();

    public abstract void recordEvent(Bundle bundle);

    public abstract void recordImpression();

    public abstract IObjectWrapper getLogo();

    public abstract String getHeadline();

    public abstract AdChoicesInfo getAdChoicesInfo();

    public abstract String getStore();

    public abstract void reportClick(Bundle bundle);
}
