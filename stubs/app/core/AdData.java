// Stands in for the Google Mobile Ads SDK's internals: the assets of a native ad.
package app.core;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface AdData {
    double getScore();

    Bundle getExtras();

    VideoController getVideoController();

    String getAdvertiser();

    String getCallToAction();

    PriceInfo getPrice();

    List getImages();

    String getBody();

    IObjectWrapper getLogo();

    String getHeadline();

    AdChoicesInfo getAdChoicesInfo();

    String getStore();
}
