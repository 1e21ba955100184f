/*
 * Binder interface, since it extends IInterface, for a remote ad: content getters, price, video
 * controller and ad-choices info, plus pausing, view recording and Bundle-based click handling.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface RemoteAdInterface extends IInterface {
    Bundle getExtras();

    VideoController getVideoController();

    AdChoicesInfo getAdChoicesInfo();

    String getMediationAdapterName();

    String getAdUnitId();

    void pause();

    List getImages();

    IObjectWrapper getIcon();

    String getBody();

    void recordView(Bundle bundle);

    IObjectWrapper getLogo();

    String getHeadline();

    PriceInfo getPrice();

    boolean isCustomClick(Bundle bundle);

    void performClick(Bundle bundle);

    String getStore();
}
